package com.valroza.app.Extras;

import com.valroza.app.GetSet.BannersGetSet;
import com.valroza.app.GetSet.SelectedTeamsGetSet;

import java.util.ArrayList;

/**
 * Process-wide state held by GlobalVariables.hc2: the popup banner (image, the screen it belongs
 * to, its link type and url), the "extra text" ticker of a match's contests, the banner list of the
 * home pager and the teams list handed to the team preview. The Strings start as "" because the
 * callers compare them with equals; the lists stay null until set. Nothing here persists.
 */
public class HelpingClass2 {

    String bannerImage = "";
    String bannerPosition = "";
    String bannerLink = "";
    String bannerUrl = "";
    String extraText = "";
    ArrayList<BannersGetSet> bannersList;
    ArrayList<SelectedTeamsGetSet> teamsList;

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBannerPosition() {
        return bannerPosition;
    }

    public void setBannerPosition(String bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public ArrayList<BannersGetSet> getBannersList() {
        return bannersList;
    }

    public void setBannersList(ArrayList<BannersGetSet> bannersList) {
        this.bannersList = bannersList;
    }

    public ArrayList<SelectedTeamsGetSet> getTeamsList() {
        return teamsList;
    }

    public void setTeamsList(ArrayList<SelectedTeamsGetSet> teamsList) {
        this.teamsList = teamsList;
    }
}
