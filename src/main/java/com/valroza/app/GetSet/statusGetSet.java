/*
 * Pairs a String status with a message string; status is text here, unlike the int status in
 * similar holders.
 */
package com.valroza.app.GetSet;

public class statusGetSet {

    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
