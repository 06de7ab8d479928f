/*
 * Describes one player inside a chosen team as ten String fields with plain accessors;
 * SelectedTeamsGetSet holds a list of these for each team. Nothing is parsed, so numeric-looking
 * values such as credit stay text, and every field is null until set.
 */
package com.valroza.app.GetSet;

public class SelectedPlayersGetSet {

    String id;
    String player_name;
    String image;
    String role;
    String team;
    String teamcolor;
    /**
     * credit is text, so summing credits across a team requires parsing each value first.
     */
    String credit;
    String playingstatus;
    /**
     * captain and vicecaptain are Strings, not booleans, so callers compare their text to decide
     * which player holds each role.
     */
    String captain;
    String vicecaptain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getTeamcolor() {
        return teamcolor;
    }

    public void setTeamcolor(String teamcolor) {
        this.teamcolor = teamcolor;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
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

    public String getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(String vicecaptain) {
        this.vicecaptain = vicecaptain;
    }
}
