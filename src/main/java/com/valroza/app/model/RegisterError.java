package com.valroza.app.model;

import java.lang.reflect.Array;

public class RegisterError   {

    /**
     * Getter and setter pass this array by reference, without copying.
     */
    Array[] email;

    public Array[] getEmail() {
        return email;
    }

    public void setEmail(Array[] email) {
        this.email = email;
    }
}
