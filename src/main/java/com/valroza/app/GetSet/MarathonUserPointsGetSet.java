/*
 * Pairs an int user id with a total points value stored as text, so any numeric use requires the
 * caller to parse it first.
 */
package com.valroza.app.GetSet;

public class MarathonUserPointsGetSet  {

    String totalpoints;
    int userid;

    public String getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(String totalpoints) {
        this.totalpoints = totalpoints;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
