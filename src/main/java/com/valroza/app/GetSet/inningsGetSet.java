/*
 * Holds an innings as four lists: batting1 and batting2 of batting entries, and bowling1 and
 * bowling2 of bowling entries. Each setter keeps the given list by reference, and each getter
 * returns null until its setter has run.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class inningsGetSet {
    ArrayList<BattingGetSet> batting1;
    ArrayList<BattingGetSet> batting2;

    public ArrayList<BattingGetSet> getBatting1() {
        return batting1;
    }

    public void setBatting1(ArrayList<BattingGetSet> batting1) {
        this.batting1 = batting1;
    }

    public ArrayList<BattingGetSet> getBatting2() {
        return batting2;
    }

    public void setBatting2(ArrayList<BattingGetSet> batting2) {
        this.batting2 = batting2;
    }

    public ArrayList<BowlingGetSet> getBowling1() {
        return bowling1;
    }

    public void setBowling1(ArrayList<BowlingGetSet> bowling1) {
        this.bowling1 = bowling1;
    }

    public ArrayList<BowlingGetSet> getBowling2() {
        return bowling2;
    }

    public void setBowling2(ArrayList<BowlingGetSet> bowling2) {
        this.bowling2 = bowling2;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * order does not affect methods.
     */
    ArrayList<BowlingGetSet> bowling1;
    ArrayList<BowlingGetSet> bowling2;




}
