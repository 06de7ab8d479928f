/*
 * Holds one reward entry as plain mutable values: a referred-user count, price, claim status, days
 * and a string id. Each value has its own getter and setter with no checks.
 */
package com.valroza.app.GetSet;

public class RewardsListGetSet {
    /**
     * The fields are package-private and start at 0 or null until a setter runs, so an unset
     * reward reads as zeros.
     */
    int referdusers;
    int price;
    int claimstatus;
    int days;
   String rewardid;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getReferdusers() {
        return referdusers;
    }

    public void setReferdusers(int referdusers) {
        this.referdusers = referdusers;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRewardid() {
        return rewardid;
    }

    public void setRewardid(String rewardid) {
        this.rewardid = rewardid;
    }

    public int getClaimstatus() {
        return claimstatus;
    }

    public void setClaimstatus(int claimstatus) {
        this.claimstatus = claimstatus;
    }
}
