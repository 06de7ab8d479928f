/*
 * Holds one user row with an id, rank, name and a double best score, each with a getter and setter
 * that assign without checks.
 */
package com.valroza.app.GetSet;

public class MarathonUserGetSet  {

    int userid,userrank;
    String username;
    /**
     * Stored as a double so fractional scores are kept; it reads 0.0 when never set.
     */
    double bestscores;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public double getBestscores() {
        return bestscores;
    }

    public void setBestscores(double bestscores) {
        this.bestscores = bestscores;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
