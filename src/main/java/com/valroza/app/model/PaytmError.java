package com.valroza.app.model;

import java.lang.reflect.Array;

public class PaytmError {
    Array[] amount;

    /**
     * Returns the stored array itself, so callers share it.
     */
    public Array[] getAmount() {
        return amount;
    }

    public void setAmount(Array[] amount) {
        this.amount = amount;
    }
}
