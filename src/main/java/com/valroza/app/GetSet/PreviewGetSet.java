/*
 * Holds one row's int id, its name, image, role, team, team name and points as Strings, and
 * captain and vicecaptain as ints, each with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

public class PreviewGetSet {

    /**
     * id defaults to 0 when never set.
     */
    int id;
    String name;
    String image;
    String role;
    String team;
    String teamname;
    /**
     * points is a String, unlike id, so it must be parsed before adding.
     */
    String points;
    /**
     * captain and vicecaptain are ints, not booleans, so any integer is stored; nothing here stops
     * both being set on the same row.
     */
    int captain;
    int vicecaptain;

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getCaptain() {
        return captain;
    }

    public void setCaptain(int captain) {
        this.captain = captain;
    }

    public int getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(int vicecaptain) {
        this.vicecaptain = vicecaptain;
    }
}
