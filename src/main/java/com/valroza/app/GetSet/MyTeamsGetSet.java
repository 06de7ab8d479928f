/*
 * Holds a team's id and number, captain and vicecaptain as Strings, and two boolean flags,
 * selected and picked, each with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

public class MyTeamsGetSet {

    int teamid;
    int teamnumber;
    /**
     * captain and vicecaptain are Strings with no check that they differ.
     */
    String captain;
    String vicecaptain;
    /**
     * selected and picked are independent flags that both start false; nothing here keeps them in
     * step.
     */
    boolean selected;
    boolean picked;

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }

    public String getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(String vicecaptain) {
        this.vicecaptain = vicecaptain;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }
}
