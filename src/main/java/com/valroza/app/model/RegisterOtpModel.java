/*
 * Carries an int status, a success boolean, a token and a data String, each with a plain getter
 * and setter; data here is a single String, not a list as in the list wrappers.
 */
package com.valroza.app.model;

public class RegisterOtpModel {

    int status;
    boolean success;
    String token;
    String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
