/*
 * Holds an int status, a txnid string and a message, each with a plain getter and setter; status
 * defaults to 0 and the strings to null until set.
 */
package com.valroza.app.GetSet;

public class status_txn_getSet {

    int status;
    String txnid;
    String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
