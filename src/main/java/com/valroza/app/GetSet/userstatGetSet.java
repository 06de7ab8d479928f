/*
 * Holds one user's profile statistics and follow state as ten Strings, each set and read back
 * unchanged through its own accessor pair, with no parsing or derived values.
 */
package com.valroza.app.GetSet;

public class userstatGetSet {
    /**
     * Counts such as matchesplayed and wonchallenges are text. Integer.parseInt("12") yields 12,
     * but null, the value before any setter call, throws NumberFormatException, so callers need to
     * guard against it.
     */
    String userteam,userstate,userimage,challengesplayed,matchesplayed,seriesplayed,wonchallenges;
    /**
     * isfollow is a String, not a boolean. Comparing it with == against a literal tests
     * references, so equals is the dependable check, and null means no setter has run.
     */
    String userfollower,userfollowing,isfollow;

    public String getChallengesplayed() {
        return challengesplayed;
    }

    public void setChallengesplayed(String challengesplayed) {
        this.challengesplayed = challengesplayed;
    }

    public String getMatchesplayed() {
        return matchesplayed;
    }

    public void setMatchesplayed(String matchesplayed) {
        this.matchesplayed = matchesplayed;
    }

    public String getSeriesplayed() {
        return seriesplayed;
    }

    public void setSeriesplayed(String seriesplayed) {
        this.seriesplayed = seriesplayed;
    }

    public String getWonchallenges() {
        return wonchallenges;
    }

    public void setWonchallenges(String wonchallenges) {
        this.wonchallenges = wonchallenges;
    }

    public String getUserteam() {
        return userteam;
    }

    public void setUserteam(String userteam) {
        this.userteam = userteam;
    }

    public String getUserstate() {
        return userstate;
    }

    public void setUserstate(String userstate) {
        this.userstate = userstate;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    /**
     * userfollower and userfollowing hold separate values. Setting one never changes the other,
     * and neither is tied to isfollow.
     */
    public String getUserfollower() {
        return userfollower;
    }

    public void setUserfollower(String userfollower) {
        this.userfollower = userfollower;
    }

    public String getUserfollowing() {
        return userfollowing;
    }

    public void setUserfollowing(String userfollowing) {
        this.userfollowing = userfollowing;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }
}
