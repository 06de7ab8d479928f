/*
 * Holds a single success flag, false until setSuccess stores true.
 */
package com.valroza.app.model;

public class PaymentResponse {

    boolean success;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
