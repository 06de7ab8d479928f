/*
 * Holds one txnToken string with a plain getter and setter.
 */
package com.valroza.app.model;

public class PaytmBody {

    String txnToken;

    public String getTxnToken() {
        return txnToken;
    }

    public void setTxnToken(String txnToken) {
        this.txnToken = txnToken;
    }
}
