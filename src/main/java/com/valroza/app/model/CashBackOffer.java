/*
 * Wraps a String status with a list of cashbackGetSet options; setData keeps the caller's list
 * reference rather than a copy.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.cashbackGetSet;
import java.util.ArrayList;

public class CashBackOffer {

    String status;
    ArrayList<cashbackGetSet> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<cashbackGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<cashbackGetSet> data) {
        this.data = data;
    }
}
