/*
 * Holds a player name, image, credit and points as Strings plus a matches list of MatchStatsGetSet
 * rows, each with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class PlayerStatsGetSet {

    String playername;
    String playerimage;
    /**
     * playercredit and playerpoints are text and need parsing before arithmetic.
     */
    String playercredit;
    String playerpoints;
    /**
     * matches stays null until setMatches runs, and the accessors pass the same list reference in
     * and out rather than copying it.
     */
    ArrayList<MatchStatsGetSet> matches;

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPlayerimage() {
        return playerimage;
    }

    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }

    public String getPlayercredit() {
        return playercredit;
    }

    public void setPlayercredit(String playercredit) {
        this.playercredit = playercredit;
    }

    public String getPlayerpoints() {
        return playerpoints;
    }

    public void setPlayerpoints(String playerpoints) {
        this.playerpoints = playerpoints;
    }

    public ArrayList<MatchStatsGetSet> getMatches() {
        return matches;
    }

    public void setMatches(ArrayList<MatchStatsGetSet> matches) {
        this.matches = matches;
    }
}
