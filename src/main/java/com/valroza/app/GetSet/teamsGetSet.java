/*
 * Describes one team entry: a name and an image string alongside four int identifiers, each read
 * and written through a plain getter and setter.
 */
package com.valroza.app.GetSet;

public class teamsGetSet {
    String team;
    String image;
    /**
     * The ints default to 0 rather than null, so an unset jid, userid, teamid or teamnumber reads
     * as 0. teamid and teamnumber are distinct fields, and setting one leaves the other as it was.
     */
    int jid,userid,teamid,teamnumber;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public int getJid() {
        return jid;
    }
    public void setJid(int jid) {
        this.jid = jid;
    }
    public String getTeam() {
        return team;
    }
    public void setTeam(String team) {
        this.team = team;
    }
    public int getUserid() {
        return userid;
    }
    public void setUserid(int userid) {
        this.userid = userid;
    }
    public int getTeamnumber() {
        return teamnumber;
    }
    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }
}
