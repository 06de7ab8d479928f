/*
 * Holds one scorecard row of five Strings declared on a single line; it offers getters only, so
 * values reach the fields only by direct field access.
 */
package com.valroza.app.GetSet;

public class fantasyScorecardGetSet {

    String player_name, team, role, selectper, points;

    public String getPlayer_name() {
        return player_name;
    }

    public String getTeam() {
        return team;
    }

    public String getRole() {
        return role;
    }

    public String getSelectper() {
        return selectper;
    }

    public String getPoints() {
        return points;
    }
}
