/*
 * Pairs an int status with an int teamid; both default to 0, which cannot be told apart from a
 * stored 0.
 */
package com.valroza.app.GetSet;

public class statusTeamIdGetSet {

    int status;
    int teamid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }
}
