/*
 * Holds a wallet summary as nine double fields: balance, bonus and winning amounts, a total amount
 * and total amount won, and joined or won counts for matches, series and contests. Each field has
 * a plain getter and setter with no rounding, range check or link between fields. In particular,
 * totalamount is stored as given and is not derived from balance, bonus or winning.
 */
package com.valroza.app.GetSet;

public class WalletGetSet {

    /**
     * Counts such as joined matches are kept as double, so a value set as 3 reads back as 3.0; a
     * caller that needs a whole number must cast it.
     */
    double totaljoinedmatches;
    double totaljoinedseries;
    double balance;
    double bonus;
    double winning;
    double totalamount;
    double totalamountwon;
    double totaljoinedcontest;
    double totalwoncontest;

    public double getTotaljoinedmatches() {
        return totaljoinedmatches;
    }

    public void setTotaljoinedmatches(double totaljoinedmatches) {
        this.totaljoinedmatches = totaljoinedmatches;
    }

    public double getTotaljoinedseries() {
        return totaljoinedseries;
    }

    public void setTotaljoinedseries(double totaljoinedseries) {
        this.totaljoinedseries = totaljoinedseries;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Stores the value exactly as given, and negative or fractional amounts are accepted.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getWinning() {
        return winning;
    }

    public void setWinning(double winning) {
        this.winning = winning;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public double getTotalamountwon() {
        return totalamountwon;
    }

    public void setTotalamountwon(double totalamountwon) {
        this.totalamountwon = totalamountwon;
    }

    public double getTotaljoinedcontest() {
        return totaljoinedcontest;
    }

    public void setTotaljoinedcontest(double totaljoinedcontest) {
        this.totaljoinedcontest = totaljoinedcontest;
    }

    public double getTotalwoncontest() {
        return totalwoncontest;
    }

    public void setTotalwoncontest(double totalwoncontest) {
        this.totalwoncontest = totalwoncontest;
    }
}
