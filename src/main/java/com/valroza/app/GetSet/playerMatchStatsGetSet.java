/*
 * Holds one player's per-match record as a mutable bean: an object is created empty, each value is
 * filled through its setter, and readers take values back through the matching getter. Every value
 * except playerid is a String, so counts, rates and points go in and come out as text, and any
 * arithmetic needs parsing elsewhere. Many quantities come in two independent forms, a plain field
 * such as runs and an actual-prefixed one such as actualRuns, and writing one never changes the
 * other. No method reads more than one field or derives one value from another.
 */
package com.valroza.app.GetSet;

/**
 * No constructor is declared, so Java supplies the public no-argument one. A fresh instance has
 * every String field null and playerid 0 until a setter runs.
 */
public class playerMatchStatsGetSet {
    /**
     * These fields have no access modifier, so any class in the same package can read or assign
     * them directly without the accessors; classes in other packages must go through the getters
     * and setters. Nothing trims, validates or defaults a value on the way in.
     */
    String actualCatch,actualStumbed,actualRunouts,actualMaidenover,actualWicket,actualStrikerate,actualExtra,
            actualThrower,actualHitter,actualEconomyrate,actualNegativepoints,actualTotalpoints,actualBowling,actualBatting,actualThirty,
            actualFieldingpoints,actualBattingpoints,actualFours,actualInnings,actualBonusPoints,actualHalfcentury,actualcentury,
            actualGrun,actualBattingdots,actualBoundary,actualRuns,actualSix,
            selectper,captain,vicecaptain,playerimage,startingpoints,maidens,
            actualDuck,actualLbwBowled,lbwBowled,catch_points,thirty,total,credit,
            player_name,actualBall,actualBalls,actualOvers,actualBalldots,actualExtrapoints,actualPlayer12,actualStarting11,
            actualPlayerkey,stumping,runouts,strike_rate,economy_rate,runs,fours,sixs,century,halfcentury,wickets,
            thrower,hitter,bonus,negative;
    /**
     * The one numeric field cannot be null, so a reading of 0 looks the same whether the id was
     * never set or was really set to 0.
     */
    int playerid;

    /**
     * thirty and actualThirty are separate slots. After setThirty("1"), getActualThirty() still
     * returns whatever was stored before, which is null on a new object.
     */
    public String getThirty() {
        return thirty;
    }
    public void setThirty(String thirty) {
        this.thirty = thirty;
    }
    public String getActualThirty() {
        return actualThirty;
    }
    public void setActualThirty(String actualThirty) {
        this.actualThirty = actualThirty;
    }

    /**
     * This pairs with actualLbwBowled, whose accessors sit far below. When adding a counterpart,
     * check both places.
     */
    public String getLbwBowled() {
        return lbwBowled;
    }

    public void setLbwBowled(String lbwBowled) {
        this.lbwBowled = lbwBowled;
    }

    /**
     * The spellings differ in case between actualHalfcentury and actualcentury and between
     * halfcentury and century, and each accessor name follows its field exactly. Code that builds
     * accessor names from keys must match these spellings exactly.
     */
    public String getActualHalfcentury() {
        return actualHalfcentury;
    }

    public void setActualHalfcentury(String actualHalfcentury) {
        this.actualHalfcentury = actualHalfcentury;
    }

    public String getActualcentury() {
        return actualcentury;
    }

    public void setActualcentury(String actualcentury) {
        this.actualcentury = actualcentury;
    }

    public String getActualBonusPoints() {
        return actualBonusPoints;
    }

    public void setActualBonusPoints(String actualBonusPoints) {
        this.actualBonusPoints = actualBonusPoints;
    }

    /**
     * This key is stored as text, so compare it with equals. Using == on Strings compares
     * references, not contents.
     */
    public String getActualPlayerkey() {
        return actualPlayerkey;
    }

    public void setActualPlayerkey(String actualPlayerkey) {
        this.actualPlayerkey = actualPlayerkey;
    }

    public String getActualInnings() {
        return actualInnings;
    }

    public void setActualInnings(String actualInnings) {
        this.actualInnings = actualInnings;
    }

    public String getActualBatting() {
        return actualBatting;
    }

    public void setActualBatting(String actualBatting) {
        this.actualBatting = actualBatting;
    }

    public String getActualBowling() {
        return actualBowling;
    }

    public void setActualBowling(String actualBowling) {
        this.actualBowling = actualBowling;
    }

    /**
     * Counts like this arrive as text. Integer.parseInt(getActualRuns()) turns "45" into 45, but
     * it throws NumberFormatException when the value is null or empty, and null is the state
     * before the setter has run.
     */
    public String getActualRuns() {
        return actualRuns;
    }

    public void setActualRuns(String actualRuns) {
        this.actualRuns = actualRuns;
    }

    /**
     * actualBoundary, actualFours and actualSix are independent fields. Nothing checks that a
     * boundary count matches fours plus sixes, so "3", "2" and "2" can sit side by side.
     */
    public String getActualBoundary() {
        return actualBoundary;
    }

    public void setActualBoundary(String actualBoundary) {
        this.actualBoundary = actualBoundary;
    }

    public String getActualSix() {
        return actualSix;
    }

    public void setActualSix(String actualSix) {
        this.actualSix = actualSix;
    }

    public String getActualFours() {
        return actualFours;
    }

    public void setActualFours(String actualFours) {
        this.actualFours = actualFours;
    }

    public String getActualHitter() {
        return actualHitter;
    }

    public void setActualHitter(String actualHitter) {
        this.actualHitter = actualHitter;
    }

    public String getActualThrower() {
        return actualThrower;
    }

    public void setActualThrower(String actualThrower) {
        this.actualThrower = actualThrower;
    }

    public String getActualDuck() {
        return actualDuck;
    }

    public void setActualDuck(String actualDuck) {
        this.actualDuck = actualDuck;
    }

    public String getActualWicket() {
        return actualWicket;
    }

    public void setActualWicket(String actualWicket) {
        this.actualWicket = actualWicket;
    }

    public String getActualMaidenover() {
        return actualMaidenover;
    }

    public void setActualMaidenover(String actualMaidenover) {
        this.actualMaidenover = actualMaidenover;
    }

    public String getActualCatch() {
        return actualCatch;
    }

    public void setActualCatch(String actualCatch) {
        this.actualCatch = actualCatch;
    }

    public String getActualStumbed() {
        return actualStumbed;
    }

    public void setActualStumbed(String actualStumbed) {
        this.actualStumbed = actualStumbed;
    }

    public String getActualRunouts() {
        return actualRunouts;
    }

    public void setActualRunouts(String actualRunouts) {
        this.actualRunouts = actualRunouts;
    }

    /**
     * Whatever text the setter receives is returned unchanged; no format is imposed on these squad
     * values.
     */
    public String getActualPlayer12() {
        return actualPlayer12;
    }

    public void setActualPlayer12(String actualPlayer12) {
        this.actualPlayer12 = actualPlayer12;
    }

    public String getActualStarting11() {
        return actualStarting11;
    }

    public void setActualStarting11(String actualStarting11) {
        this.actualStarting11 = actualStarting11;
    }

    /**
     * actualBall and actualBalls, like actualBalldots and actualBattingdots, are distinct fields
     * with near-identical names. Calling the wrong accessor silently leaves the intended field
     * null.
     */
    public String getActualBall() {
        return actualBall;
    }

    public void setActualBall(String actualBall) {
        this.actualBall = actualBall;
    }

    public String getActualBalls() {
        return actualBalls;
    }

    public void setActualBalls(String actualBalls) {
        this.actualBalls = actualBalls;
    }

    public String getActualOvers() {
        return actualOvers;
    }

    public void setActualOvers(String actualOvers) {
        this.actualOvers = actualOvers;
    }

    /**
     * The point components below are stored separately from actualTotalpoints, and no getter adds
     * the parts. A total of "40" can therefore sit beside parts that sum to something else if
     * callers set them inconsistently.
     */
    public String getActualBattingpoints() {
        return actualBattingpoints;
    }

    public void setActualBattingpoints(String actualBattingpoints) {
        this.actualBattingpoints = actualBattingpoints;
    }

    public String getActualFieldingpoints() {
        return actualFieldingpoints;
    }

    public void setActualFieldingpoints(String actualFieldingpoints) {
        this.actualFieldingpoints = actualFieldingpoints;
    }

    public String getActualExtrapoints() {
        return actualExtrapoints;
    }

    public void setActualExtrapoints(String actualExtrapoints) {
        this.actualExtrapoints = actualExtrapoints;
    }

    public String getActualNegativepoints() {
        return actualNegativepoints;
    }

    public void setActualNegativepoints(String actualNegativepoints) {
        this.actualNegativepoints = actualNegativepoints;
    }

    /**
     * Rates can carry decimals. "133.33" parses with Double.parseDouble but makes Integer.parseInt
     * throw, so choose the parser to suit each field.
     */
    public String getActualStrikerate() {
        return actualStrikerate;
    }

    public void setActualStrikerate(String actualStrikerate) {
        this.actualStrikerate = actualStrikerate;
    }

    public String getActualEconomyrate() {
        return actualEconomyrate;
    }

    public void setActualEconomyrate(String actualEconomyrate) {
        this.actualEconomyrate = actualEconomyrate;
    }

    public String getActualGrun() {
        return actualGrun;
    }

    public void setActualGrun(String actualGrun) {
        this.actualGrun = actualGrun;
    }

    public String getActualBattingdots() {
        return actualBattingdots;
    }

    public void setActualBattingdots(String actualBattingdots) {
        this.actualBattingdots = actualBattingdots;
    }

    public String getActualBalldots() {
        return actualBalldots;
    }

    public void setActualBalldots(String actualBalldots) {
        this.actualBalldots = actualBalldots;
    }

    public String getActualTotalpoints() {
        return actualTotalpoints;
    }

    public void setActualTotalpoints(String actualTotalpoints) {
        this.actualTotalpoints = actualTotalpoints;
    }

    public String getActualExtra() {
        return actualExtra;
    }

    public void setActualExtra(String actualExtra) {
        this.actualExtra = actualExtra;
    }

    /**
     * This is the last of the actual-prefixed accessors; those that follow serve the plain fields
     * and playerid.
     */
    public String getActualLbwBowled() {
        return actualLbwBowled;
    }
    public void setActualLbwBowled(String actualLbwBowled) {
        this.actualLbwBowled = actualLbwBowled;
    }
    public String getPlayer_name() {
        return player_name;
    }
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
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
    public String getPlayerimage() {
        return playerimage;
    }
    public void setPlayerimage(String playerimage) {
        this.playerimage = playerimage;
    }
    /**
     * Credit is held as text, so sorting with String.compareTo puts "9" after "10", because the
     * character '9' is greater than '1'. Numeric order needs parsing first.
     */
    public String getCredit() {
        return credit;
    }
    public void setCredit(String credit) {
        this.credit = credit;
    }
    /**
     * This is the only int accessor pair, so callers get 0 rather than null when no id was set.
     */
    public int getPlayerid() {
        return playerid;
    }
    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }
    public String getStartingpoints() {
        return startingpoints;
    }
    public void setStartingpoints(String startingpoints) {
        this.startingpoints = startingpoints;
    }
    /**
     * This is the plain counterpart to actualRuns, and the class keeps no link between the two. If
     * both readings must agree, call both setters.
     */
    public String getRuns() {
        return runs;
    }
    public void setRuns(String runs) {
        this.runs = runs;
    }
    public String getFours() {
        return fours;
    }
    public void setFours(String fours) {
        this.fours = fours;
    }
    public String getSixs() {
        return sixs;
    }
    public void setSixs(String sixs) {
        this.sixs = sixs;
    }
    /**
     * Underscore fields give accessors like getStrike_rate and getEconomy_rate, unlike the
     * camel-case getActualStrikerate and getActualEconomyrate. One form cannot be derived from the
     * other by a simple renaming rule.
     */
    public String getStrike_rate() {
        return strike_rate;
    }
    public void setStrike_rate(String strike_rate) {
        this.strike_rate = strike_rate;
    }
    public String getCentury() {
        return century;
    }
    public void setCentury(String century) {
        this.century = century;
    }
    public String getHalfcentury() {
        return halfcentury;
    }
    public void setHalfcentury(String halfcentury) {
        this.halfcentury = halfcentury;
    }
    public String getWickets() {
        return wickets;
    }
    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
    public String getMaidens() {
        return maidens;
    }
    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }
    public String getEconomy_rate() {
        return economy_rate;
    }
    public void setEconomy_rate(String economy_rate) {
        this.economy_rate = economy_rate;
    }
    public String getRunouts() {
        return runouts;
    }
    public void setRunouts(String runouts) {
        this.runouts = runouts;
    }
    public String getStumping() {
        return stumping;
    }
    public void setStumping(String stumping) {
        this.stumping = stumping;
    }
    public String getThrower() {
        return thrower;
    }
    public void setThrower(String thrower) {
        this.thrower = thrower;
    }
    public String getHitter() {
        return hitter;
    }
    public void setHitter(String hitter) {
        this.hitter = hitter;
    }
    /**
     * bonus, negative and total are independent of each other and of actualBonusPoints,
     * actualNegativepoints and actualTotalpoints. Any text is accepted, so a negative amount is
     * kept with or without a minus sign exactly as given.
     */
    public String getBonus() {
        return bonus;
    }
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
    public String getNegative() {
        return negative;
    }
    public void setNegative(String negative) {
        this.negative = negative;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
    /**
     * The value is returned exactly as stored, so any percent sign or decimal places pass through
     * untouched.
     */
    public String getSelectper() {
        return selectper;
    }
    public void setSelectper(String selectper) {
        this.selectper = selectper;
    }
    /**
     * This last accessor pair is separate from actualCatch, which holds its own value.
     */
    public String getCatch_points() {
        return catch_points;
    }
    public void setCatch_points(String catch_points) {
        this.catch_points = catch_points;
    }
}
