/*
 * Plain data holder for one player row: id, short and full name, role, team and team name, credit,
 * selectper, total points, image and playingstatus as Strings, plus selected and enabled flags.
 * Getters and setters pass values straight through; nothing here ties the two flags together or
 * validates any field.
 */
package com.valroza.app.GetSet;

public class PlayerListGetSet {

    /**
     * id is a String, so compare ids with equals rather than ==.
     */
    String id;
    String name;
    String playerfullname;
    String role;
    String team;
    String teamname;
    /**
     * credit is text, so summing credits means parsing each one first; "8.5" and "9" add to 17.5
     * only after Double.parseDouble.
     */
    String credit;
    String selectper;
    String totalpoints;
    String image;
    String playingstatus;
    /**
     * selected and enabled both default to false, so a new row starts unselected and disabled
     * until set.
     */
    boolean selected;
    boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayerfullname() {
        return playerfullname;
    }

    public void setPlayerfullname(String playerfullname) {
        this.playerfullname = playerfullname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getSelectper() {
        return selectper;
    }

    public void setSelectper(String selectper) {
        this.selectper = selectper;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    public void setTotalpoints(String totalpoints) {
        this.totalpoints = totalpoints;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public void setPlayingstatus(String playingstatus) {
        this.playingstatus = playingstatus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
