/*
 * Represents one transaction as five String fields with plain accessors; newTransGetSet groups
 * these under a date.
 */
package com.valroza.app.GetSet;

public class TransactionGetSet {

    /**
     * amount stays text and date_time is an unparsed String, so sorting or summing needs
     * conversion by the caller.
     */
    String amount;
    String type;
    String txnid;
    String team;
    String date_time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
