/*
 * Wraps a list of ContestsGetSet entries in a data field with a plain getter and setter.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.ContestsGetSet;
import java.util.ArrayList;

public class CategoryNew {

    ArrayList<ContestsGetSet> data;

    public ArrayList<ContestsGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<ContestsGetSet> data) {
        this.data = data;
    }
}
