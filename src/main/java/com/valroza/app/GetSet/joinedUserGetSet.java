/*
 * Holds one joined team's leaderboard row: team name, an arrow name string, current and last rank,
 * total points, a winning amount kept as a string, and a display flag. Each value has a plain
 * getter and setter.
 */
package com.valroza.app.GetSet;

public class joinedUserGetSet {
    String teamname;
    String arrowname;
    /**
     * userrank and lastuserrank are stored separately and are never compared here, and both start
     * at 0 until set.
     */
    int userrank;
    int lastuserrank;
    double totalpoints;
    String winingamount;
    /**
     * Defaults to false. The boolean getter is named isIs_show because the field name already
     * begins with is_.
     */
    boolean is_show;

    public String getArrowname() {
        return arrowname;
    }

    public void setArrowname(String arrowname) {
        this.arrowname = arrowname;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getWiningamount() {
        return winingamount;
    }

    public void setWiningamount(String winingamount) {
        this.winingamount = winingamount;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public double getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(double totalpoints) {
        this.totalpoints = totalpoints;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public int getLastuserrank() {
        return lastuserrank;
    }

    public void setLastuserrank(int lastuserrank) {
        this.lastuserrank = lastuserrank;
    }
}
