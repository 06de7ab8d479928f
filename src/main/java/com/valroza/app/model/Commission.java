/*
 * Carries one commission total as a double.
 */
package com.valroza.app.model;

public class Commission {
    double totalCommission;

    public double getTotalCommission() {
        return totalCommission;
    }

    /**
     * Takes an int, which Java widens to double, so a value set here never has a fraction.
     */
    public void setTotalCommission(int totalCommission) {
        this.totalCommission = totalCommission;
    }
}
