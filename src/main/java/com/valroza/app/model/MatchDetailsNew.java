/*
 * Wraps a list of MatchListGetSet entries in a data field with a plain getter and setter.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.MatchListGetSet;
import java.util.ArrayList;

public class MatchDetailsNew {

    ArrayList<MatchListGetSet> data;

    public ArrayList<MatchListGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<MatchListGetSet> data) {
        this.data = data;
    }
}
