/*
 * Carries a live score line for two teams with every value held as a String: the team names;
 * overs, runs and wickets for each team; a second set of the same six fields whose names end in 1;
 * and a winning status text. Each setter takes a parameter named value and stores it unchanged.
 * Numbers therefore arrive and leave as text, and no arithmetic, parsing or formatting is done
 * here.
 */
package com.valroza.app.GetSet;

public class liveScoresGeSet {
    /**
     * Field names start with an uppercase letter and contain underscores, and the accessor names
     * follow them exactly, for example getTeam1_Totalovers and setTeam1_Totalovers.
     */
    String Team1;
    String Team2;
    String Team1_Totalovers;
    String Team1_Totalruns;
    String Team1_Totalwickets;
    String Team2_Totalwickets;
    String Team2_Totalovers;
    String Team2_Totalruns;
    /**
     * These six fields mirror the six above one for one. Nothing here links a value in one set to
     * its counterpart, so each must be set on its own.
     */
    String Team1_Totalovers1;
    String Team1_Totalruns1;
    String Team1_Totalwickets1;
    String Team2_Totalwickets1;
    String Team2_Totalovers1;
    String Team2_Totalruns1;
    /**
     * Winning_Status is the only field with an initializer, so it reads as a non-null String
     * before its setter runs. Every other field starts as null, and reading one before it is set
     * needs a null check.
     */
    String Winning_Status="";

    public String getTeam1() {
        return Team1;
    }

    public void setTeam1(String value) {
        this.Team1 = value;
    }

    public String getTeam2() {
        return Team2;
    }

    public void setTeam2(String value) {
        this.Team2 = value;
    }

    public String getTeam1_Totalovers() {
        return Team1_Totalovers;
    }

    public void setTeam1_Totalovers(String value) {
        this.Team1_Totalovers = value;
    }

    public String getTeam1_Totalruns() {
        return Team1_Totalruns;
    }

    public void setTeam1_Totalruns(String value) {
        this.Team1_Totalruns = value;
    }

    public String getTeam1_Totalwickets() {
        return Team1_Totalwickets;
    }

    public void setTeam1_Totalwickets(String value) {
        this.Team1_Totalwickets = value;
    }

    public String getTeam2_Totalwickets() {
        return Team2_Totalwickets;
    }

    public void setTeam2_Totalwickets(String value) {
        this.Team2_Totalwickets = value;
    }

    public String getTeam2_Totalovers() {
        return Team2_Totalovers;
    }

    public void setTeam2_Totalovers(String value) {
        this.Team2_Totalovers = value;
    }

    public String getTeam2_Totalruns() {
        return Team2_Totalruns;
    }

    public void setTeam2_Totalruns(String value) {
        this.Team2_Totalruns = value;
    }

    public String getTeam1_Totalovers1() {
        return Team1_Totalovers1;
    }

    public void setTeam1_Totalovers1(String value) {
        this.Team1_Totalovers1 = value;
    }

    public String getTeam1_Totalruns1() {
        return Team1_Totalruns1;
    }

    public void setTeam1_Totalruns1(String value) {
        this.Team1_Totalruns1 = value;
    }

    public String getTeam1_Totalwickets1() {
        return Team1_Totalwickets1;
    }

    public void setTeam1_Totalwickets1(String value) {
        this.Team1_Totalwickets1 = value;
    }

    public String getTeam2_Totalwickets1() {
        return Team2_Totalwickets1;
    }

    public void setTeam2_Totalwickets1(String value) {
        this.Team2_Totalwickets1 = value;
    }

    public String getTeam2_Totalovers1() {
        return Team2_Totalovers1;
    }

    public void setTeam2_Totalovers1(String value) {
        this.Team2_Totalovers1 = value;
    }

    public String getTeam2_Totalruns1() {
        return Team2_Totalruns1;
    }

    public void setTeam2_Totalruns1(String value) {
        this.Team2_Totalruns1 = value;
    }

    public String getWinning_Status() {
        return Winning_Status;
    }

    public void setWinning_Status(String value) {
        this.Winning_Status = value;
    }
}
