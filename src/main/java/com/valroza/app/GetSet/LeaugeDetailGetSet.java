/*
 * Carries one contest's details as a mutable record: text fields, a double win amount, a block of
 * int counters and flags, one boolean, and two lists of price card and joined user entries. Each
 * getter and setter only reads or assigns its field, so the class does no validation, derivation
 * or copying. Keeping related values consistent, such as joined users against maximum users, is
 * left to whatever code fills the object.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class LeaugeDetailGetSet  {

    /**
     * These fields are package-private, so other classes in this package can read or assign them
     * without the accessors. The field named getjoinedpercentage is a String, so its accessors are
     * getGetjoinedpercentage and setGetjoinedpercentage and the value stays text, not a number.
     */
    String name, matchkey, getjoinedpercentage;
    double winamount;
    /**
     * Unset ints default to 0, so a new object reports zero entry fee, zero joined users and every
     * flag as 0 until a setter runs. Nothing limits these values to any range.
     */
    int challenge_id, entryfee, maximum_user, totalwinners, pricecardstatus, userrank, status, ismarathon, grand, confirmed, multi_entry, joinedusers;
    int is_private;

    boolean can_invite;

    /**
     * Both lists start as null and stay null until their setters run, so callers must null-check
     * them before iterating.
     */
    ArrayList<priceCardGetSet> price_card;
    ArrayList<joinedUserGetSet> jointeams;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchkey() {
        return matchkey;
    }

    public void setMatchkey(String matchkey) {
        this.matchkey = matchkey;
    }

    public String getGetjoinedpercentage() {
        return getjoinedpercentage;
    }

    public void setGetjoinedpercentage(String getjoinedpercentage) {
        this.getjoinedpercentage = getjoinedpercentage;
    }

    public double getWinamount() {
        return winamount;
    }

    public void setWinamount(double winamount) {
        this.winamount = winamount;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }

    public int getIsmarathon() {
        return ismarathon;
    }

    public void setIsmarathon(int ismarathon) {
        this.ismarathon = ismarathon;
    }

    public int getGrand() {
        return grand;
    }

    public void setGrand(int grand) {
        this.grand = grand;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(int confirmed) {
        this.confirmed = confirmed;
    }

    public int getMulti_entry() {
        return multi_entry;
    }

    public void setMulti_entry(int multi_entry) {
        this.multi_entry = multi_entry;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(int joinedusers) {
        this.joinedusers = joinedusers;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
    }

    public int getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(int entryfee) {
        this.entryfee = entryfee;
    }

    public int getMaximum_user() {
        return maximum_user;
    }

    public void setMaximum_user(int maximum_user) {
        this.maximum_user = maximum_user;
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

    public int getUserrank() {
        return userrank;
    }

    public void setUserrank(int userrank) {
        this.userrank = userrank;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCan_invite() {
        return can_invite;
    }

    public void setCan_invite(boolean can_invite) {
        this.can_invite = can_invite;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list, or to the list
     * returned by getPrice_card, show through this object.
     */
    public void setPrice_card(ArrayList<priceCardGetSet> price_card) {
        this.price_card = price_card;
    }

    public ArrayList<joinedUserGetSet> getJointeams() {
        return jointeams;
    }

    public void setJointeams(ArrayList<joinedUserGetSet> jointeams) {
        this.jointeams = jointeams;
    }
}
