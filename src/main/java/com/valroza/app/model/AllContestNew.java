/*
 * Wraps a list of challengesGetSet contests in a data field with a plain getter and setter.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.challengesGetSet;
import java.util.ArrayList;

public class AllContestNew {

    ArrayList<challengesGetSet> data;

    public ArrayList<challengesGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<challengesGetSet> data) {
        this.data = data;
    }
}
