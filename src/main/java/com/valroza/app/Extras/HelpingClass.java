/*
 * Holds app-wide state as plain fields: user credentials and status, the current match and series,
 * team names and images, and lists of model objects, each with a trivial getter and setter. Nearly
 * all fields are static, so a value set through any reference or through the class itself is seen
 * by every caller in the process. The one exception is playerList, which belongs to a single
 * instance. Nothing here is written to storage or initialised, so lists and strings read as null,
 * numbers as zero and the flag as false until a caller sets them.
 */
package com.valroza.app.Extras;

import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.GetSet.ContestsGetSet;
import com.valroza.app.GetSet.JoinChallengeGetSet;
import com.valroza.app.GetSet.JoinTeamGetSet;
import com.valroza.app.GetSet.JoinedTeamDetailsGetSet;
import com.valroza.app.GetSet.MatchListGetSet;
import com.valroza.app.GetSet.MyTeamsGetSet;
import com.valroza.app.GetSet.PlayerListGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;
import com.valroza.app.GetSet.SeriesGetSet;
import com.valroza.app.GetSet.captainListGetSet;
import com.valroza.app.GetSet.challengesGetSet;
import com.valroza.app.GetSet.joinedUserGetSet;
import com.valroza.app.GetSet.priceCardGetSet;

import java.util.ArrayList;

public class HelpingClass {

    /**
     * Login details and status are kept only in memory in static Strings; each stays null until
     * its setter runs and lasts until overwritten or the process ends.
     */
    public static String userid;
    public static String password;
    public static String status;
    public static String promoCode;

    /**
     * Match-level selection shared by every caller; all three start null, so readers must cope
     * with no match being set yet.
     */
    public static String matchKey;
    public static String matchTime;
    public static String Series;
    public static ArrayList<SeriesGetSet> seriesList;
    public static ArrayList<BannersGetSet> bannerList;
    public static ArrayList<MatchListGetSet> matchList;
    public static ArrayList<MyTeamsGetSet> selectedTeamList;
    /**
     * Defaults to 0; nothing in this class keeps it in step with the size of selectedTeamList or
     * teamList, so a caller changing one must update the other.
     */
    public static int teamCount;
    /**
     * Unlike its neighbours this list is a package-private instance field, so it is visible only
     * through the HelpingClass object it was set on, such as the one GlobalVariables creates; a
     * fresh HelpingClass returns null from getPlayerList.
     */
    ArrayList<PlayerListGetSet> playerList;
    public static ArrayList<captainListGetSet> captainList;

    public static ArrayList<SelectedTeamsGetSet> teamList;
    public static ArrayList<JoinChallengeGetSet> joinChallengeList;
    public static ArrayList<JoinedTeamDetailsGetSet> joinedChallengeList;

    public static ArrayList<JoinTeamGetSet> joinedList;//For joined team
    public static ArrayList<ContestsGetSet> contestCategory;
    public static ArrayList<challengesGetSet> allChallenges;
    public static ArrayList<joinedUserGetSet> JoinedUserList;
    public static ArrayList<priceCardGetSet> priceCard;

    /**
     * A second match key and time kept apart from matchKey and matchTime; setting one pair leaves
     * the other unchanged.
     */
    public static String topMatchkey;
    public static String topMatchTime;
    public static String referCode;

    public static String team1;
    public static String team2;
    public static String team1_image;
    public static String team2_image;
    /**
     * Defaults to 0.0 until setWinningAmount runs.
     */
    public static double WinningAmount;

    /**
     * Starts false and stays at whatever value was last set; nothing here resets it.
     */
    public static boolean private_challenge;

    /**
     * Defaults to 0 until setChallengeId runs.
     */
    public static int challengeId;
    public static int Tabpos;//For main activity tab pos

    public static int getTabpos() {
        return Tabpos;
    }

    public static void setTabpos(int tabpos) {
        Tabpos = tabpos;
    }

    /**
     * Returns this instance's own list, or null if setPlayerList was never called on this same
     * object.
     */
    public ArrayList<PlayerListGetSet> getPlayerList() {
        return playerList;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up here too.
     */
    public void setPlayerList(ArrayList<PlayerListGetSet> playerList) {
        this.playerList = playerList;
    }

    public static ArrayList<captainListGetSet> getCaptainList() {
        return captainList;
    }

    public static void setCaptainList(ArrayList<captainListGetSet> captainList) {
        HelpingClass.captainList = captainList;
    }

    /**
     * Although an instance method, it reads the static selectedTeamList, so every instance returns
     * the same list.
     */
    public ArrayList<MyTeamsGetSet> getSelectedTeamList() {
        return selectedTeamList;
    }

    /**
     * Writes the static field through the class name, so a list set via one instance is seen by
     * all others and by static readers.
     */
    public void setSelectedTeamList(ArrayList<MyTeamsGetSet> selectedTeamList) {
        HelpingClass.selectedTeamList = selectedTeamList;
    }

    public static ArrayList<ContestsGetSet> getContestCategory() {
        return contestCategory;
    }

    /**
     * Like every list setter here, this stores the given reference as is; passing null clears the
     * stored list.
     */
    public static void setContestCategory(ArrayList<ContestsGetSet> contestCategory) {
        HelpingClass.contestCategory = contestCategory;
    }

    public static ArrayList<MatchListGetSet> getMatchList() {
        return matchList;
    }

    /**
     * Replaces the shared list for every reader at once; callers holding the old list keep their
     * own reference to it.
     */
    public static void setMatchList(ArrayList<MatchListGetSet> matchList) {
        HelpingClass.matchList = matchList;
    }

    public static ArrayList<priceCardGetSet> getPriceCard() {
        return priceCard;
    }

    public static void setPriceCard(ArrayList<priceCardGetSet> priceCard) {
        HelpingClass.priceCard = priceCard;
    }

    public static ArrayList<SelectedTeamsGetSet> getTeamList() {
        return teamList;
    }

    public static void setTeamList(ArrayList<SelectedTeamsGetSet> teamList) {
        HelpingClass.teamList = teamList;
    }

    public static ArrayList<BannersGetSet> getBannerList() {
        return bannerList;
    }

    public static void setBannerList(ArrayList<BannersGetSet> bannerList) {
        HelpingClass.bannerList = bannerList;
    }

    public static ArrayList<JoinTeamGetSet> getJoinedList() {
        return joinedList;
    }

    public static void setJoinedList(ArrayList<JoinTeamGetSet> joinedList) {
        HelpingClass.joinedList = joinedList;
    }

    public static ArrayList<SeriesGetSet> getSeriesList() {
        return seriesList;
    }

    public static void setSeriesList(ArrayList<SeriesGetSet> seriesList) {
        HelpingClass.seriesList = seriesList;
    }

    public static ArrayList<JoinChallengeGetSet> getJoinChallengeList() {
        return joinChallengeList;
    }

    public static void setJoinChallengeList(ArrayList<JoinChallengeGetSet> joinChallengeList) {
        HelpingClass.joinChallengeList = joinChallengeList;
    }

    public static ArrayList<challengesGetSet> getAllChallenges() {
        return allChallenges;
    }

    public static void setAllChallenges(ArrayList<challengesGetSet> allChallenges) {
        HelpingClass.allChallenges = allChallenges;
    }

    /**
     * The field is spelled JoinedUserList with a capital J, so it differs from the parameter name
     * and needs no class qualifier.
     */
    public static ArrayList<joinedUserGetSet> getJoinedUserList() {
        return JoinedUserList;
    }

    public static void setJoinedUserList(ArrayList<joinedUserGetSet> joinedUserList) {
        JoinedUserList = joinedUserList;
    }

    public static ArrayList<JoinedTeamDetailsGetSet> getJoinedChallengeList() {
        return joinedChallengeList;
    }

    public static void setJoinedChallengeList(ArrayList<JoinedTeamDetailsGetSet> joinedChallengeList) {
        HelpingClass.joinedChallengeList = joinedChallengeList;
    }

    public static String getMatchKey() {
        return matchKey;
    }

    public static void setMatchKey(String matchKey) {
        HelpingClass.matchKey = matchKey;
    }

    public static String getSeries() {
        return Series;
    }

    /**
     * Series is capitalised, so the lower-case parameter does not shadow it and the plain
     * assignment reaches the static field.
     */
    public static void setSeries(String series) {
        Series = series;
    }

    public static String getMatchTime() {
        return matchTime;
    }

    public static void setMatchTime(String matchTime) {
        HelpingClass.matchTime = matchTime;
    }

    public static String getPromoCode() {
        return promoCode;
    }

    public static void setPromoCode(String promoCode) {
        HelpingClass.promoCode = promoCode;
    }

    public static String getTopMatchkey() {
        return topMatchkey;
    }

    public static void setTopMatchkey(String topMatchkey) {
        HelpingClass.topMatchkey = topMatchkey;
    }

    public static String getTopMatchTime() {
        return topMatchTime;
    }

    public static void setTopMatchTime(String topMatchTime) {
        HelpingClass.topMatchTime = topMatchTime;
    }

    public static String getTeam1() {
        return team1;
    }

    public static void setTeam1(String team1) {
        HelpingClass.team1 = team1;
    }

    public static String getTeam2() {
        return team2;
    }

    public static void setTeam2(String team2) {
        HelpingClass.team2 = team2;
    }

    public static String getReferCode() {
        return referCode;
    }

    public static void setReferCode(String referCode) {
        HelpingClass.referCode = referCode;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setUserid(String userid) {
        HelpingClass.userid = userid;
    }

    public static String getPassword() {
        return password;
    }

    /**
     * The value stays in this static field in memory until replaced; nothing in this class clears
     * it.
     */
    public static void setPassword(String password) {
        HelpingClass.password = password;
    }

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String status) {
        HelpingClass.status = status;
    }

    public static int getTeamCount() {
        return teamCount;
    }

    /**
     * Overwrites the single shared count; nothing here checks for negative values.
     */
    public static void setTeamCount(int teamCount) {
        HelpingClass.teamCount = teamCount;
    }

    public static int getChallengeId() {
        return challengeId;
    }

    public static void setChallengeId(int challengeId) {
        HelpingClass.challengeId = challengeId;
    }

    public static double getWinningAmount() {
        return WinningAmount;
    }

    /**
     * WinningAmount is capitalised, so the parameter name differs and the assignment needs no
     * qualifier.
     */
    public static void setWinningAmount(double winningAmount) {
        WinningAmount = winningAmount;
    }

    public static boolean isPrivate_challenge() {
        return private_challenge;
    }

    /**
     * Overwrites the one shared flag; the last caller to set it decides what every reader sees.
     */
    public static void setPrivate_challenge(boolean private_challenge) {
        HelpingClass.private_challenge = private_challenge;
    }

    public static String getTeam1_image() {
        return team1_image;
    }

    /**
     * Stores the string exactly as given; nothing here checks or formats it.
     */
    public static void setTeam1_image(String team1_image) {
        HelpingClass.team1_image = team1_image;
    }

    public static String getTeam2_image() {
        return team2_image;
    }

    /**
     * Same as setTeam1_image but for the second team; the two image fields are independent.
     */
    public static void setTeam2_image(String team2_image) {
        HelpingClass.team2_image = team2_image;
    }
}
