/*
 * Groups a team number and status with the list of SelectedPlayersGetSet entries that make up that
 * team.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class SelectedTeamsGetSet {

    String status;
    String teamnumber;
    ArrayList<SelectedPlayersGetSet> player;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(String teamnumber) {
        this.teamnumber = teamnumber;
    }

    public ArrayList<SelectedPlayersGetSet> getPlayer() {
        return player;
    }

    /**
     * The setter stores the given list reference itself, so later changes to that list show
     * through getPlayer.
     */
    public void setPlayer(ArrayList<SelectedPlayersGetSet> player) {
        this.player = player;
    }
}
