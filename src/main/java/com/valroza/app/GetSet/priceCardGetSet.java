/*
 * Pairs a winners string with a double price, readable through getters only.
 */
package com.valroza.app.GetSet;

public class priceCardGetSet {

    String winners;
    double price;

    public String getWinners() {
        return winners;
    }

    public double getPrice() {
        return price;
    }
}
