/*
 * Holds a login result made of a token string and a verification flag, each read and written
 * through a plain getter and setter.
 */
package com.valroza.app.model;

public class LoginData {
    String token;
    /**
     * This is a boxed Boolean, so it stays null until it is set, and unboxing it while null
     * throws.
     */
    Boolean userVerified;

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
