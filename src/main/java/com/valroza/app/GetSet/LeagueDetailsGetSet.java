/*
 * Plain data holder for one league record: id, type, entry fee, win amount, user and winner
 * counts, multi-entry and bonus settings, special entry fields, a refer code, a join flag, a
 * selection flag, and two lists, myjointeams of teamsGetSet and price_card of priceCardGetSet.
 * Getters and setters pass values and list references straight through without checks.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class LeagueDetailsGetSet {

    int id;
    String contest_type;
    /**
     * entryfee is a double but win_amount is an int, so a win amount with a fraction can't be
     * held; 12.5 must be cast before setWin_amount and is stored as 12.
     */
    double entryfee;
    int win_amount;
    int maximum_user;
    int joinedusers;
    int totalwinners;
    /**
     * winning_percentage is text and needs parsing before arithmetic.
     */
    String winning_percentage;
    /**
     * confirmed_challenge, multi_entry, is_bonus and isuserjoin are ints, not booleans, and any
     * value is stored as given.
     */
    int confirmed_challenge;
    int multi_entry;
    /**
     * multientry_limit is not checked against anything here, neither multi_entry nor the size of
     * myjointeams.
     */
    int multientry_limit;
    int is_bonus;
    String bonus_percentage;
    /**
     * specialentry is a String here, unlike the int of the same name in JoinedChallengesGetSet, so
     * moving values between the two needs a conversion.
     */
    String specialentry;
    String specialentrybonus;
    String specialentryteam;
    String refercode;
    int isuserjoin;
    /**
     * isselected, unlike the int flags, is a real boolean and starts false.
     */
    boolean isselected;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating them.
     */
    ArrayList<teamsGetSet> myjointeams;
    ArrayList<priceCardGetSet> price_card;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContest_type() {
        return contest_type;
    }

    public void setContest_type(String contest_type) {
        this.contest_type = contest_type;
    }

    public double getEntryfee() {
        return entryfee;
    }

    public void setEntryfee(double entryfee) {
        this.entryfee = entryfee;
    }

    public int getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(int win_amount) {
        this.win_amount = win_amount;
    }

    public int getMaximum_user() {
        return maximum_user;
    }

    public void setMaximum_user(int maximum_user) {
        this.maximum_user = maximum_user;
    }

    public int getJoinedusers() {
        return joinedusers;
    }

    public void setJoinedusers(int joinedusers) {
        this.joinedusers = joinedusers;
    }

    public int getTotalwinners() {
        return totalwinners;
    }

    public void setTotalwinners(int totalwinners) {
        this.totalwinners = totalwinners;
    }

    public String getWinning_percentage() {
        return winning_percentage;
    }

    public void setWinning_percentage(String winning_percentage) {
        this.winning_percentage = winning_percentage;
    }

    public int getConfirmed_challenge() {
        return confirmed_challenge;
    }

    public void setConfirmed_challenge(int confirmed_challenge) {
        this.confirmed_challenge = confirmed_challenge;
    }

    public int getMulti_entry() {
        return multi_entry;
    }

    public void setMulti_entry(int multi_entry) {
        this.multi_entry = multi_entry;
    }

    public int getMultientry_limit() {
        return multientry_limit;
    }

    public void setMultientry_limit(int multientry_limit) {
        this.multientry_limit = multientry_limit;
    }

    public int getIs_bonus() {
        return is_bonus;
    }

    public void setIs_bonus(int is_bonus) {
        this.is_bonus = is_bonus;
    }

    public String getBonus_percentage() {
        return bonus_percentage;
    }

    public void setBonus_percentage(String bonus_percentage) {
        this.bonus_percentage = bonus_percentage;
    }

    public String getSpecialentry() {
        return specialentry;
    }

    public void setSpecialentry(String specialentry) {
        this.specialentry = specialentry;
    }

    public String getSpecialentrybonus() {
        return specialentrybonus;
    }

    public void setSpecialentrybonus(String specialentrybonus) {
        this.specialentrybonus = specialentrybonus;
    }

    public String getSpecialentryteam() {
        return specialentryteam;
    }

    public void setSpecialentryteam(String specialentryteam) {
        this.specialentryteam = specialentryteam;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public int getIsuserjoin() {
        return isuserjoin;
    }

    public void setIsuserjoin(int isuserjoin) {
        this.isuserjoin = isuserjoin;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public ArrayList<teamsGetSet> getMyjointeams() {
        return myjointeams;
    }

    public void setMyjointeams(ArrayList<teamsGetSet> myjointeams) {
        this.myjointeams = myjointeams;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }

    public void setPrice_card(ArrayList<priceCardGetSet> price_card) {
        this.price_card = price_card;
    }
}
