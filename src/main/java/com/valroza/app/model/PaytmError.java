/*
 * Wraps a string array under amount, and the getter and setter share the same array reference.
 */
package com.valroza.app.model;

public class PaytmError {
    String[] amount;

    public String[] getAmount() {
        return amount;
    }

    public void setAmount(String[] amount) {
        this.amount = amount;
    }
}
