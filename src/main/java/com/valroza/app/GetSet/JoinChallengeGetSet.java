/*
 * Holds an int status and a String message, each with an unchecked getter and setter; status
 * defaults to 0.
 */
package com.valroza.app.GetSet;

public class JoinChallengeGetSet {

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
