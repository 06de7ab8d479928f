/*
 * Holds one player's match statistics: three String fields for name, team and player key, and
 * eighteen doubles for runs, boundaries, rates, dismissals, milestones and point values. Each
 * accessor only reads or assigns a field. Total is stored as given and never recomputed from the
 * other values.
 */
package com.valroza.app.GetSet;

public class PlayerStatasGetSet  {

    /**
     * The player key is stored independently of the name. Nothing here checks it for null or
     * duplicates.
     */
    String player_name, team, player_key;
    /**
     * All eighteen doubles default to 0.0, so a statistic that was never set reads as zero.
     * Several names differ from PlayerPointsGetSet, for example catch_points against catch_pt and
     * halcentury against halfcenturyPoints, so code copying values between the two classes must
     * map each name by hand.
     */
    double runs, sixs, fours, strike_rate, wickets, maidens, economy_rate, catch_points, stumping, runouts, total, century, halcentury, startingpoints, point150, point200, not_out, winner_point;

    public double getWinner_point() {
        return winner_point;
    }

    public void setWinner_point(double winner_point) {
        this.winner_point = winner_point;
    }

    public double getNot_out() {
        return not_out;
    }

    public void setNot_out(double not_out) {
        this.not_out = not_out;
    }

    public double getPoint150() {
        return point150;
    }

    public void setPoint150(double point150) {
        this.point150 = point150;
    }

    public double getPoint200() {
        return point200;
    }

    public void setPoint200(double point200) {
        this.point200 = point200;
    }

    /**
     * The accessor keeps the field's spelling, getHalcentury, so callers must use that name.
     */
    public double getHalcentury() {
        return halcentury;
    }

    public void setHalcentury(double halcentury) {
        this.halcentury = halcentury;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_key() {
        return player_key;
    }

    public void setPlayer_key(String player_key) {
        this.player_key = player_key;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public double getRuns() {
        return runs;
    }

    public void setRuns(double runs) {
        this.runs = runs;
    }

    public double getFours() {
        return fours;
    }

    public void setFours(double fours) {
        this.fours = fours;
    }

    public double getStartingpoints() {
        return startingpoints;
    }

    public void setStartingpoints(double startingpoints) {
        this.startingpoints = startingpoints;
    }

    public double getSixs() {
        return sixs;
    }

    public void setSixs(double sixs) {
        this.sixs = sixs;
    }

    public double getStrike_rate() {
        return strike_rate;
    }

    /**
     * Strike rate and economy rate are stored as given; this class derives neither from runs,
     * balls or overs.
     */
    public void setStrike_rate(double strike_rate) {
        this.strike_rate = strike_rate;
    }

    public double getCentury() {
        return century;
    }

    public void setCentury(double century) {
        this.century = century;
    }

    public double getWickets() {
        return wickets;
    }

    public void setWickets(double wickets) {
        this.wickets = wickets;
    }

    public double getMaidens() {
        return maidens;
    }

    public void setMaidens(double maidens) {
        this.maidens = maidens;
    }

    public double getEconomy_rate() {
        return economy_rate;
    }

    public void setEconomy_rate(double economy_rate) {
        this.economy_rate = economy_rate;
    }

    public double getRunouts() {
        return runouts;
    }

    public void setRunouts(double runouts) {
        this.runouts = runouts;
    }

    public double getCatch_points() {
        return catch_points;
    }

    public void setCatch_points(double catch_points) {
        this.catch_points = catch_points;
    }

    public double getStumping() {
        return stumping;
    }

    public void setStumping(double stumping) {
        this.stumping = stumping;
    }

    public double getTotal() {
        return total;
    }

    /**
     * Setting total does not change any component, and setting a component does not change total.
     */
    public void setTotal(double total) {
        this.total = total;
    }
}
