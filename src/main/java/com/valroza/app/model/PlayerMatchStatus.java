/*
 * Wraps an int status with a list of playerMatchStatsGetSet entries; the list is stored by
 * reference and stays null until setData runs.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.playerMatchStatsGetSet;
import java.util.ArrayList;

public class PlayerMatchStatus {

    int status;
    ArrayList<playerMatchStatsGetSet> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<playerMatchStatsGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<playerMatchStatsGetSet> data) {
        this.data = data;
    }
}
