/*
 * Holds the status and challengeid ints, each with an unchecked getter and setter; both default to
 * 0 when unset.
 */
package com.valroza.app.GetSet;

public class CreateChallengeGetSet {

    int status;
    int challengeid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChallengeid() {
        return challengeid;
    }

    public void setChallengeid(int challengeid) {
        this.challengeid = challengeid;
    }
}
