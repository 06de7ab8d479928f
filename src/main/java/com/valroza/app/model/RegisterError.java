/*
 * Holds a string array under email, and the setter stores the given array reference itself.
 */
package com.valroza.app.model;

public class RegisterError   {

    String[] email;

    public String[] getEmail() {
        return email;
    }

    public void setEmail(String[] email) {
        this.email = email;
    }
}
