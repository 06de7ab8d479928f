/*
 * Holds an int status and a message string with plain accessors; status reads 0 until set.
 */
package com.valroza.app.model;

public class ForgotPassword {

    int status;
    String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
