/*
 * Checks the three password fields on the device, sends the current and new passwords with the
 * user id, and closes once the server reports success. The submit handler validates, shows a
 * non-cancelable progress dialog and calls ChangePassword. Its callbacks dismiss the dialog on
 * every outcome, and a 200 answer shows the server's message.
 */
package com.valroza.app.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroza.app.Extras.UiUtils;
import com.valroza.app.GetSet.msgStatusGetSet;
import com.valroza.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the password: the current one, the new one and its confirmation.
 */
public class ChangePassowrdActivity extends GeneralActivity {

    String TAG = "Change password";
    /**
     * A new dialog is created for each valid submit, and both the callbacks and the retry button
     * use the latest one.
     */
    Dialog progressDialog;
    EditText oldPassword, password, cpassword;
    TextView btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("Change Password");
        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));

        oldPassword = findViewById(R.id.oldPassword);
        password = findViewById(R.id.password);
        cpassword = findViewById(R.id.cpassword);
        btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither value is trimmed, so spaces count as characters.
                String old = oldPassword.getText().toString(), newPassword = password.getText().toString();
                // The checks run in order and only the first failing one marks its field. An empty
                // current password is reported even when the new one is also too short.
                if (old.isEmpty()) {
                    oldPassword.setError("Please enter your current password");
                } else if (newPassword.length() < 6) {
                    password.setError("Password should be 6 to 8 char long");
                } else if (!newPassword.equals(cpassword.getText().toString())) {
                    cpassword.setError("Password & Confirm password not matched");
                } else {
                    progressDialog = new Dialog(ChangePassowrdActivity.this);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setContentView(R.layout.progress_bg);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    ChangePassword(old, newPassword);
                }
            }
        });
    }

    /**
     * The arguments are final so the retry button can resend the same values without reading the
     * fields again. progressDialog must already exist, because both callbacks dismiss it.
     */
    public void ChangePassword(final String old, final String newPassword) {
        apiImplementor.ChangePassword(session.getUserId(), old, newPassword).enqueue(new Callback<ArrayList<msgStatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<msgStatusGetSet>> call, Response<ArrayList<msgStatusGetSet>> response) {
                progressDialog.dismiss();
                if (response.code() == 200) {
                    ArrayList<msgStatusGetSet> statusList = response.body();
                    UiUtils.showToast(ChangePassowrdActivity.this, statusList.get(0).getMsg());
                    // Status "1" closes the screen after the toast. Any other status keeps the
                    // user here with the server's message.
                    if (statusList.get(0).getStatus().equals("1")) {
                        finish();
                    }
                } else {
                    Log.i(TAG, "Responce code " + response.code());
                    UiUtils.displayAlert(ChangePassowrdActivity.this, "Something went wrong", "Something went wrong, Please try again",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    ChangePassword(old, newPassword);
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, false);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<msgStatusGetSet>> call, Throwable t) {
                // A network failure only logs and dismisses the dialog, and shows no message.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
