/*
 * Wraps an int status with a list of teamsGetSet entries; both are plain fields, so getData can
 * return null.
 */
package com.valroza.app.model;

import com.valroza.app.GetSet.teamsGetSet;
import java.util.ArrayList;

public class LeaderboardNew {

    int status;
    ArrayList<teamsGetSet> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<teamsGetSet> getData() {
        return data;
    }

    public void setData(ArrayList<teamsGetSet> data) {
        this.data = data;
    }
}
