/*
 * Holds six double amounts; balance, bonus and winning have setters, the other three only getters.
 */
package com.valroza.app.GetSet;

public class JoinChallengeBalanceGetSet {

    double balance;
    double bonus;
    double winning;
    /**
     * usablebalance, usablebonus and entryfee have no setter, so they stay 0.0 unless filled by
     * direct field access.
     */
    double usablebalance;
    double usablebonus;
    double entryfee;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }

    public double getWinning() {
        return winning;
    }

    public void setWinning(double winning) {
        this.winning = winning;
    }

    public double getUsablebalance() {
        return usablebalance;
    }

    public double getUsablebonus() {
        return usablebonus;
    }

    public double getEntryfee() {
        return entryfee;
    }
}
