/*
 * Describes one match entry: nineteen String fields covering identity, teams, logos, series and
 * several status values, plus an int order number, each with a plain getter and setter. Nothing in
 * the class parses, compares or combines these values. Statuses, start time and time difference
 * are opaque strings passed through as given.
 */
package com.valroza.app.GetSet;

public class MatchListGetSet  {

    /**
     * All String fields start as null, so a getter returns null for any value whose setter was
     * never called. Calling a method such as equals on that result throws NullPointerException.
     */
    String status,id,name,format,seriesname,team1name,team2name,
            matchkey,team1logo,team2logo,matchopenstatus,matchindexing,time_start,winnerstatus,series,launch_status,playingstatus, contestmessage,timedifference;
    /**
     * The only numeric field. It defaults to 0, so unset entries all share order 0.
     */
    int order_no;

    public int getOrder_no() {
        return order_no;
    }

    public void setOrder_no(int order_no) {
        this.order_no = order_no;
    }

    /**
     * Time difference is text rather than a number or duration, so any countdown arithmetic must
     * parse it first.
     */
    public String getTimedifference() {
        return timedifference;
    }

    public void setTimedifference(String timedifference) {
        this.timedifference = timedifference;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The id and matchkey are both Strings and are set separately. The class does not tie one to
     * the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getTeam1name() {
        return team1name;
    }

    public void setTeam1name(String team1name) {
        this.team1name = team1name;
    }

    public String getTeam2name() {
        return team2name;
    }

    public void setTeam2name(String team2name) {
        this.team2name = team2name;
    }

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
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

    public String getMatchopenstatus() {
        return matchopenstatus;
    }

    public void setMatchopenstatus(String matchopenstatus) {
        this.matchopenstatus = matchopenstatus;
    }

    public String getMatchindexing() {
        return matchindexing;
    }

    public void setMatchindexing(String matchindexing) {
        this.matchindexing = matchindexing;
    }

    /**
     * Start time is also stored as text and is independent of time difference; setting one does
     * not update the other.
     */
    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getWinnerstatus() {
        return winnerstatus;
    }

    public void setWinnerstatus(String winnerstatus) {
        this.winnerstatus = winnerstatus;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getLaunch_status() {
        return launch_status;
    }

    public void setLaunch_status(String launch_status) {
        this.launch_status = launch_status;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public void setPlayingstatus(String playingstatus) {
        this.playingstatus = playingstatus;
    }

    public String getContestmessage() {
        return contestmessage;
    }

    public void setContestmessage(String contestmessage) {
        this.contestmessage = contestmessage;
    }
}
