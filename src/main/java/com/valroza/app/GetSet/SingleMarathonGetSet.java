/*
 * Bundles one marathon's status code with a list of user details and a list of match details. The
 * setters store the given lists by reference, so later changes a caller makes to a list show
 * through the getters.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class SingleMarathonGetSet {
    /**
     * Starts at 0 until setMarathonstatus is called, and its value is not checked here.
     */
    int marathonstatus;
    ArrayList<MarathonUserGetSet> userdetails;
    ArrayList<MarathonMatchDetailsGetSet> matchdetails;

    public int getMarathonstatus() {
        return marathonstatus;
    }

    public void setMarathonstatus(int marathonstatus) {
        this.marathonstatus = marathonstatus;
    }

    public ArrayList<MarathonUserGetSet> getUserdetails() {
        return userdetails;
    }

    public void setUserdetails(ArrayList<MarathonUserGetSet> userdetails) {
        this.userdetails = userdetails;
    }

    public ArrayList<MarathonMatchDetailsGetSet> getMatchdetails() {
        return matchdetails;
    }

    public void setMatchdetails(ArrayList<MarathonMatchDetailsGetSet> matchdetails) {
        this.matchdetails = matchdetails;
    }
}
