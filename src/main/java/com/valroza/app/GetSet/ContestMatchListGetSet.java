/*
 * Plain data holder for one match entry: match key, series name, two team display names and logos,
 * start date and final status as Strings, plus an availability int, two joined counts and a total
 * amount. Getters and setters pass values straight through with no validation and no defaults
 * beyond Java's field defaults.
 */
package com.valroza.app.GetSet;

public class ContestMatchListGetSet {

    /**
     * matchkey is a String, so compare keys with equals rather than ==.
     */
    String matchkey;
    String series_name;
    String team1display;
    String team2display;
    String team1logo;
    String team2logo;
    /**
     * start_date is a raw String; no parsing or format check happens here.
     */
    String start_date;
    String final_status;
    /**
     * Unset int and double fields read as 0 and 0.0, so a missing value can't be told apart from a
     * real zero.
     */
    int available_status;
    int totalJoinedContest;
    int totalJoinedTeams;
    /**
     * totalWon is a double, so fractions are kept, though sums of such values can carry binary
     * rounding error.
     */
    double totalWon;

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getTeam1display() {
        return team1display;
    }

    public void setTeam1display(String team1display) {
        this.team1display = team1display;
    }

    public String getTeam2display() {
        return team2display;
    }

    public void setTeam2display(String team2display) {
        this.team2display = team2display;
    }

    public String getTeam1logo() {
        return team1logo;
    }

    public void setTeam1logo(String team1logo) {
        this.team1logo = team1logo;
    }

    public String getTeam2logo() {
        return team2logo;
    }

    public void setTeam2logo(String team2logo) {
        this.team2logo = team2logo;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getFinal_status() {
        return final_status;
    }

    public void setFinal_status(String final_status) {
        this.final_status = final_status;
    }

    public int getAvailable_status() {
        return available_status;
    }

    public void setAvailable_status(int available_status) {
        this.available_status = available_status;
    }

    public int getTotalJoinedContest() {
        return totalJoinedContest;
    }

    public void setTotalJoinedContest(int totalJoinedContest) {
        this.totalJoinedContest = totalJoinedContest;
    }

    public int getTotalJoinedTeams() {
        return totalJoinedTeams;
    }

    public void setTotalJoinedTeams(int totalJoinedTeams) {
        this.totalJoinedTeams = totalJoinedTeams;
    }

    public double getTotalWon() {
        return totalWon;
    }

    public void setTotalWon(double totalWon) {
        this.totalWon = totalWon;
    }
}
