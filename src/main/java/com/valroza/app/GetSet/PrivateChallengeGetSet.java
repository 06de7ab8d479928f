/*
 * Holds a private challenge's int id, a double entry fee, a message text and an int marathon
 * value, each with a plain getter and setter.
 */
package com.valroza.app.GetSet;

public class PrivateChallengeGetSet  {

    int challengeid;
    /**
     * Entry fee is a double here, so fractional fees are kept, unlike the int entry fees in the
     * contest and marathon classes.
     */
    double entryfee;
    String message;
    int marathon;

    public int getMarathon() {
        return marathon;
    }

    public void setMarathon(int marathon) {
        this.marathon = marathon;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getChallengeid() {
        return challengeid;
    }

    public void setChallengeid(int challengeid) {
        this.challengeid = challengeid;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }
}
