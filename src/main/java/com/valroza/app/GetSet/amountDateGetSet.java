/*
 * Holds an amount and a date, both as unparsed Strings, with plain getters and setters.
 */
package com.valroza.app.GetSet;

public class amountDateGetSet {

    String amount;
    String date;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
