/*
 * Plain data holder for one team row: team id, name and number, a user id, an image string,
 * points, current rank, an arrow name and a winning amount, each with an unchecked getter and
 * setter.
 */
package com.valroza.app.GetSet;

public class JoinTeamGetSet {

    /**
     * teamid and teamnumber are separate ints; nothing here ties one to the other.
     */
    int teamid;
    String teamname;
    int teamnumber;
    int userid;
    String image;
    /**
     * points is a String, so sorting or adding these values needs parsing first; as text, "10"
     * sorts before "9".
     */
    String points;
    int getcurrentrank;
    String arrowname;
    /**
     * winingamount is also text, not a number.
     */
    String winingamount;

    public int getTeamid() {
        return teamid;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public int getTeamnumber() {
        return teamnumber;
    }

    public void setTeamnumber(int teamnumber) {
        this.teamnumber = teamnumber;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public int getGetcurrentrank() {
        return getcurrentrank;
    }

    public void setGetcurrentrank(int getcurrentrank) {
        this.getcurrentrank = getcurrentrank;
    }

    public String getArrowname() {
        return arrowname;
    }

    public void setArrowname(String arrowname) {
        this.arrowname = arrowname;
    }

    public String getWiningamount() {
        return winingamount;
    }

    public void setWiningamount(String winingamount) {
        this.winingamount = winingamount;
    }
}
