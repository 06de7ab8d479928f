/*
 * Holds one player's scoring breakdown: many double point components, name, role, team and colour
 * text, and int id, captain and vice-captain values. Each getter and setter only reads or assigns
 * its field, so total and points are stored values, not sums computed here from the components.
 * Some fields are declared after the accessors that use them, which Java allows because field
 * order does not matter to methods.
 */
package com.valroza.app.GetSet;

public class PlayerPointsGetSet  {

    /**
     * Every double defaults to 0.0, so a component that was never set reads as zero rather than
     * missing. A caller cannot tell an unset value from a real zero.
     */
    double runs,fours,sixs,strike_rate,wickets,maidens,economy_rate,runouts,
            total,startingpoints,credit,points,catch_pt,stumping,point150,point200;
    String player_name,role,team,teamcolor;
    /**
     * Captain and vice-captain are plain ints; nothing restricts their values or ties them to each
     * other.
     */
    int id,vicecaptain,captain;

    double century,halfcenturyPoints;

    public double getDuck() {
        return duck;
    }

    public void setDuck(double duck) {
        this.duck = duck;
    }

    /**
     * Placed after its accessors, it is still an instance field and starts at 0.0 like the other
     * doubles.
     */
    double duck;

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

    public double getWinner_point() {
        return winner_point;
    }

    public void setWinner_point(double winner_point) {
        this.winner_point = winner_point;
    }

    /**
     * Like duck, it is declared between accessors rather than with the block at the top.
     */
    double winner_point;

    public double getNot_out() {
        return not_out;
    }

    public void setNot_out(double not_out) {
        this.not_out = not_out;
    }

    double not_out;




    public double getHalfcenturyPoints() {
        return halfcenturyPoints;
    }

    /**
     * The half-century value is named halfcenturyPoints here, with accessors getHalfcenturyPoints
     * and setHalfcenturyPoints. Code that maps values by field name must use that exact spelling.
     */
    public void setHalfcenturyPoints(double halfcenturyPoints) {
        this.halfcenturyPoints = halfcenturyPoints;
    }


    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVicecaptain() {
        return vicecaptain;
    }

    public void setVicecaptain(int vicecaptain) {
        this.vicecaptain = vicecaptain;
    }

    public int getCaptain() {
        return captain;
    }

    public void setCaptain(int captain) {
        this.captain = captain;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getPoints() {
        return points;
    }

    /**
     * Points and total are two separate fields. Setting one leaves the other untouched, so code
     * showing both must set each.
     */
    public void setPoints(double points) {
        this.points = points;
    }

    public double getStartingpoints() {
        return startingpoints;
    }

    public void setStartingpoints(double startingpoints) {
        this.startingpoints = startingpoints;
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

    public double getSixs() {
        return sixs;
    }

    public void setSixs(double sixs) {
        this.sixs = sixs;
    }

    public double getStrike_rate() {
        return strike_rate;
    }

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

    public double getCatch_pt() {
        return catch_pt;
    }

    public void setCatch_pt(double catch_pt) {
        this.catch_pt = catch_pt;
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
     * Total is stored, not recomputed. For example, after runs or wickets change, getTotal still
     * returns the last value passed here.
     */
    public void setTotal(double total) {
        this.total = total;
    }
}
