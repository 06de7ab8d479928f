/*
 * Holds a pdfname String and a jointeams list of JoinTeamGetSet rows; the list is null until set,
 * and its accessors pass the same reference in and out.
 */
package com.valroza.app.GetSet;

import java.util.ArrayList;

public class LiveChallengesGetSet {

    String pdfname;
    ArrayList<JoinTeamGetSet> jointeams;

    public String getPdfname() {
        return pdfname;
    }

    public void setPdfname(String pdfname) {
        this.pdfname = pdfname;
    }

    public ArrayList<JoinTeamGetSet> getJointeams() {
        return jointeams;
    }

    public void setJointeams(ArrayList<JoinTeamGetSet> jointeams) {
        this.jointeams = jointeams;
    }
}
