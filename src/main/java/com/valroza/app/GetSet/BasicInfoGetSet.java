/*
 * Holds match header text in six String fields: two team member strings, a match name, a start
 * date and two team values. Each is read and written through a plain getter and setter pair with
 * no checks or conversion.
 */
package com.valroza.app.GetSet;

public class BasicInfoGetSet  {

    String team1members,team2members,matchname;

    public String getTeam1members() {
        return team1members;
    }

    public void setTeam1members(String team1members) {
        this.team1members = team1members;
    }

    public String getTeam2members() {
        return team2members;
    }

    public void setTeam2members(String team2members) {
        this.team2members = team2members;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
    }

    /**
     * The start date is kept as raw text. Nothing here parses it, so the getter returns whatever
     * the setter received, in any format.
     */
    String start_date,team1,team2;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getTeam1() {
        return team1;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }
}
