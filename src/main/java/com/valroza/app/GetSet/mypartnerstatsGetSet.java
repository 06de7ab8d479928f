/*
 * Holds partner statistics: a total added amount and total commission as doubles, a referral count
 * and status as ints, and a partner code string. Each value is exposed through a plain getter and
 * setter with no validation.
 */
package com.valroza.app.GetSet;

public class mypartnerstatsGetSet {
    /**
     * The monetary totals use double, so they carry binary rounding, and they start at 0.0 until
     * set.
     */
    double totaladedamount;
     double totalcommission;
     int totalreferals;
     /**
      * Status is a bare int that starts at 0, and no allowed values are defined or checked here.
      */
     int status;
    String partnercode;

    public double getTotaladedamount() {
        return totaladedamount;
    }

    public void setTotaladedamount(double totaladedamount) {
        this.totaladedamount = totaladedamount;
    }

    public double getTotalcommission() {
        return totalcommission;
    }

    public void setTotalcommission(double totalcommission) {
        this.totalcommission = totalcommission;
    }

    public int getTotalreferals() {
        return totalreferals;
    }

    public void setTotalreferals(int totalreferals) {
        this.totalreferals = totalreferals;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPartnercode() {
        return partnercode;
    }

    public void setPartnercode(String partnercode) {
        this.partnercode = partnercode;
    }
}
