/*
 * Holds a team preview: four lists of player point records grouped as bowler, batsman, keeper and
 * allrounder, plus team name, team number, status and a points total. The accessors only assign
 * and return, so the class neither checks that a player's role matches its list nor sums the lists
 * into points.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class PlayerPreviewGetSet  {

    /**
     * Each list is null until its setter runs and then holds the caller's reference. A role with
     * no players needs an empty list rather than null if callers iterate without checks.
     */
    ArrayList<PlayerPointsGetSet> bowler;
    ArrayList<PlayerPointsGetSet> batsman;
    ArrayList<PlayerPointsGetSet> keeper;
    ArrayList<PlayerPointsGetSet> allrounder;

    double points;
    String teamname;
    int teamnumber,status;

    public ArrayList<PlayerPointsGetSet> getBowler() {
        return bowler;
    }

    public void setBowler(ArrayList<PlayerPointsGetSet> bowler) {
        this.bowler = bowler;
    }

    public ArrayList<PlayerPointsGetSet> getBatsman() {
        return batsman;
    }

    public void setBatsman(ArrayList<PlayerPointsGetSet> batsman) {
        this.batsman = batsman;
    }

    public ArrayList<PlayerPointsGetSet> getKeeper() {
        return keeper;
    }

    public void setKeeper(ArrayList<PlayerPointsGetSet> keeper) {
        this.keeper = keeper;
    }

    public ArrayList<PlayerPointsGetSet> getAllrounder() {
        return allrounder;
    }

    public void setAllrounder(ArrayList<PlayerPointsGetSet> allrounder) {
        this.allrounder = allrounder;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
