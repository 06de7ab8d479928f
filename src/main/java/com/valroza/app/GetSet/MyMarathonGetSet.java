/*
 * Holds one marathon record across a series: a block of int identifiers, counters and amounts, a
 * join status, a name and refer code, an invite flag, and lists of price card and joined user
 * entries. Each accessor only reads or assigns its field, so values arrive however the caller set
 * them. No relationship among them is enforced, such as joined users against maximum users.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class MyMarathonGetSet  {

    /**
     * All thirteen ints default to 0. The field win_amount is an int here, so it can hold only
     * whole amounts.
     */
    int challenge_id, teamnumber, seriesid, pricecardstatus, totalwinners, maximum_user, joinedusers,mainuserrank, win_amount, entryfee, joinid,teamid,bestmatches;

    /**
     * Declared apart from the block above but handled the same way. Nothing checks which int
     * values are meaningful.
     */
    int marathon_join_status;

    String name,refercode;

    /**
     * Defaults to false, so invitation reads as off for an object whose setter was never called.
     */
    boolean can_invite;

    /**
     * Both lists are null until set, and the setters keep the caller's reference. Edits made
     * through a getter's result therefore change this object's contents too.
     */
    ArrayList<priceCardGetSet> price_card;
    ArrayList<joinedUserGetSet> users_join;

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getJoinid() {
        return joinid;
    }

    public void setJoinid(int joinid) {
        this.joinid = joinid;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(int joinedusers) {
        this.joinedusers = joinedusers;
    }

    public int getMaximum_user() {
        return maximum_user;
    }

    public void setMaximum_user(int maximum_user) {
        this.maximum_user = maximum_user;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(int win_amount) {
        this.win_amount = win_amount;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getMainuserrank() {
        return mainuserrank;
    }

    public void setMainuserrank(int mainuserrank) {
        this.mainuserrank = mainuserrank;
    }

    public int getMarathon_join_status() {
        return marathon_join_status;
    }

    public void setMarathon_join_status(int marathon_join_status) {
        this.marathon_join_status = marathon_join_status;
    }

    public int getTotalwinners() {
        return totalwinners;
    }

    public void setTotalwinners(int totalwinners) {
        this.totalwinners = totalwinners;
    }

    public int getPricecardstatus() {
        return pricecardstatus;
    }

    public void setPricecardstatus(int pricecardstatus) {
        this.pricecardstatus = pricecardstatus;
    }

    public int getBestmatches() {
        return bestmatches;
    }

    public void setBestmatches(int bestmatches) {
        this.bestmatches = bestmatches;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }

    public void setPrice_card(ArrayList<priceCardGetSet> price_card) {
        this.price_card = price_card;
    }

    public ArrayList<joinedUserGetSet> getUsers_join() {
        return users_join;
    }

    public void setUsers_join(ArrayList<joinedUserGetSet> users_join) {
        this.users_join = users_join;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCan_invite() {
        return can_invite;
    }

    public void setCan_invite(boolean can_invite) {
        this.can_invite = can_invite;
    }

    /**
     * The refer code is a plain String with no format check, and it stays null when never set.
     */
    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }
}
