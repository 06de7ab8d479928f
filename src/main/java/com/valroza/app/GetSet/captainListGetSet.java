/*
 * Describes one player row as thirteen String fields with plain accessors, carrying team, credit,
 * points and role details alongside captain and vc markers. No field is converted, so every value,
 * numeric or not, is stored as text and is null until set.
 */
package com.valroza.app.GetSet;

public class captainListGetSet {

    String id;
    String name;
    String image;
    String credit;
    /**
     * points is text, so ranking rows by points needs parsing; compared as Strings, "9" sorts
     * after "10".
     */
    String points;
    String role;
    String type;
    String team;
    /**
     * team and teamName are separate fields, so a row can carry both without one overwriting the
     * other.
     */
    String teamName;
    String teamcolor;
    String playingstatus;
    /**
     * captain and vc are Strings, so changing a choice means writing new text through setCaptain
     * or setVc; nothing here limits the mark to a single player.
     */
    String captain;
    String vc;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamcolor() {
        return teamcolor;
    }

    public void setTeamcolor(String teamcolor) {
        this.teamcolor = teamcolor;
    }

    public String getPlayingstatus() {
        return playingstatus;
    }

    public void setPlayingstatus(String playingstatus) {
        this.playingstatus = playingstatus;
    }

    public String getCaptain() {
        return captain;
    }

    public void setCaptain(String captain) {
        this.captain = captain;
    }

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }
}
