/*
 * Groups contests under one category: catname, sub_title, image and shortname text, a visibility
 * string for the short name, and the list of challengesGetSet entries in that category.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class challenges_cat_getSet {

    String catname;
    String sub_title;
    String image;
    String shortname;
    /**
     * shortnamevisiblity is a String, not a boolean, so callers decide visibility by comparing its
     * text.
     */
    String shortnamevisiblity;
    ArrayList<challengesGetSet> contest;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getShortnamevisiblity() {
        return shortnamevisiblity;
    }

    public void setShortnamevisiblity(String shortnamevisiblity) {
        this.shortnamevisiblity = shortnamevisiblity;
    }

    public ArrayList<challengesGetSet> getContest() {
        return contest;
    }

    /**
     * setContest stores the list reference as given, so the category shares the list with the
     * caller.
     */
    public void setContest(ArrayList<challengesGetSet> contest) {
        this.contest = contest;
    }
}
