/*
 * Groups a score card as two lists, basic info and innings. Each list is held by reference exactly
 * as passed in, and both stay null until their setters run.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class ScoreCardGetSet {

    ArrayList<BasicInfoGetSet> basicinfo;
    ArrayList<inningsGetSet> inning;

    public ArrayList<inningsGetSet> getInning() {
        return inning;
    }

    public void setInning(ArrayList<inningsGetSet> inning) {
        this.inning = inning;
    }



    public ArrayList<BasicInfoGetSet> getBasicinfo() {
        return basicinfo;
    }

    public void setBasicinfo(ArrayList<BasicInfoGetSet> basicinfo) {
        this.basicinfo = basicinfo;
    }
}
