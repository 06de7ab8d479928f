/*
 * Plain data holder for one challenge record: entry fee, win amount, user and winner counts, rank,
 * points, bonus and special entry settings, a refer code and a list of priceCardGetSet rows as
 * price_card. Every field has an unchecked getter and setter; the list accessors return and store
 * the same ArrayList reference, so changes made through one holder show in the other.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class JoinedChallengesGetSet {

    int status;
    /**
     * challenge_id defaults to 0 when never set, so 0 can't be told apart from a real id of 0.
     */
    int challenge_id;
    String contest_type;
    /**
     * entryfee and winamount are doubles, so fractional amounts are kept; an unset one reads 0.0.
     */
    double entryfee;
    double winamount;
    /**
     * maximum_user and joinedusers are separate ints; nothing here checks that joinedusers stays
     * at or below maximum_user, so 12 joined of 10 is accepted.
     */
    int maximum_user;
    int joinedusers;
    int totalwinners;
    /**
     * winning_percentage is a String and must be parsed before use in arithmetic.
     */
    String winning_percentage;
    int teamcount;
    /**
     * userrank and userpoints are Strings, unlike the int counts above; compare them as numbers
     * only after parsing.
     */
    String userrank;
    String userpoints;
    int pricecardstatus;
    /**
     * price_card stays null until setPrice_card is called, so callers must check for null before
     * iterating.
     */
    ArrayList<priceCardGetSet> price_card;
    /**
     * confirmed, multi_entry, is_bonus and specialentry are ints rather than booleans, so any
     * integer is stored as given.
     */
    int confirmed;
    int multi_entry;
    int is_bonus;
    /**
     * bonus_percentage, specialentrybonus and specialentryteam are text fields with no format
     * check.
     */
    String bonus_percentage;
    int specialentry;
    String specialentrybonus;
    String specialentryteam;
    String refercode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(int challenge_id) {
        this.challenge_id = challenge_id;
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

    public double getWinamount() {
        return winamount;
    }

    public void setWinamount(double winamount) {
        this.winamount = winamount;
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

    public int getTeamcount() {
        return teamcount;
    }

    public void setTeamcount(int teamcount) {
        this.teamcount = teamcount;
    }

    public String getUserrank() {
        return userrank;
    }

    public void setUserrank(String userrank) {
        this.userrank = userrank;
    }

    public String getUserpoints() {
        return userpoints;
    }

    public void setUserpoints(String userpoints) {
        this.userpoints = userpoints;
    }

    public int getPricecardstatus() {
        return pricecardstatus;
    }

    public void setPricecardstatus(int pricecardstatus) {
        this.pricecardstatus = pricecardstatus;
    }

    public ArrayList<priceCardGetSet> getPrice_card() {
        return price_card;
    }

    public void setPrice_card(ArrayList<priceCardGetSet> price_card) {
        this.price_card = price_card;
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

    public int getSpecialentry() {
        return specialentry;
    }

    public void setSpecialentry(int specialentry) {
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
}
