/*
 * Holds one offer as three ints: minimum and maximum amounts and a bonus. Nothing checks that
 * min_amt does not exceed max_amt.
 */
package com.valroza.app.GetSet;

public class OffersGetSet  {

    int min_amt,max_amt,bonus;

    public int getMin_amt() {
        return min_amt;
    }

    public void setMin_amt(int min_amt) {
        this.min_amt = min_amt;
    }

    public int getMax_amt() {
        return max_amt;
    }

    public void setMax_amt(int max_amt) {
        this.max_amt = max_amt;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }
}
