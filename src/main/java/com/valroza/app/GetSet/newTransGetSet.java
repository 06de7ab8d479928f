/*
 * Groups a list of TransactionGetSet entries under one date string; the list is null until setList
 * stores the caller's reference.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class newTransGetSet {

    String date;
    ArrayList<TransactionGetSet> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<TransactionGetSet> getList() {
        return list;
    }

    public void setList(ArrayList<TransactionGetSet> list) {
        this.list = list;
    }
}
