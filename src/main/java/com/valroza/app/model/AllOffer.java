/*
 * Wraps an int status and a list of OffersGetSet entries; getData returns null until setData has
 * stored a list.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.OffersGetSet;
import java.util.ArrayList;

public class AllOffer {

    int status;
    ArrayList<OffersGetSet> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<OffersGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<OffersGetSet> data) {
        this.data = data;
    }
}
