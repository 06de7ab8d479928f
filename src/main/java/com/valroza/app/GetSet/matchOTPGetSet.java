/*
 * Holds a status int, a token and a message, exposing getters only, with no setters.
 */
package com.valroza.app.GetSet;

public class matchOTPGetSet {

    int status;
    String token;
    String message;

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
