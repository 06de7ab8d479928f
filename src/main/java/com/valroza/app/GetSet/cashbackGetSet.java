/*
 * Describes one cashback option with id, cashback, deposit and month as Strings plus a selected
 * flag, all through plain accessors.
 */
package com.valroza.app.GetSet;

public class cashbackGetSet {

    String id;
    String cashback;
    String deposit;
    String month;
    /**
     * selected starts false and changes only through setSelected; nothing here clears other
     * options when one is selected.
     */
    boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
