/*
 * Describes one referral reward as three Strings with plain accessors, and nests referRewards,
 * which wraps a list of these rewards in its data field.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class getAllRewardsGetSet {

    String no_of_referral;
    String price;
    String time;

    public String getNo_of_referral() {
        return no_of_referral;
    }

    public void setNo_of_referral(String no_of_referral) {
        this.no_of_referral = no_of_referral;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * referRewards is static, so it can be created without an outer getAllRewardsGetSet instance;
     * data is null until setData is called.
     */
    public static class referRewards {

        ArrayList<getAllRewardsGetSet> data;

        public ArrayList<getAllRewardsGetSet> getData() {
            return data;
        }

        public void setData(ArrayList<getAllRewardsGetSet> data) {
            this.data = data;
        }
    }
}
