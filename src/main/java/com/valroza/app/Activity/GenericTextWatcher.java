package com.valroza.app.Activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Moves the focus along a row of one-digit OTP boxes: a digit typed into a box goes on to the
 * next box, and clearing a box goes back to the one before it.
 */
public class GenericTextWatcher implements TextWatcher {
    private final EditText view;
    private final EditText[] editTexts;

    public GenericTextWatcher(EditText view, EditText[] editTexts) {
        this.view = view;
        this.editTexts = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        int index = -1;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i] == view) {
                index = i;
            }
        }
        if (editable.length() == 1 && index < editTexts.length - 1) {
            editTexts[index + 1].requestFocus();
        } else if (editable.length() == 0 && index > 0) {
            editTexts[index - 1].requestFocus();
        }
    }
}
