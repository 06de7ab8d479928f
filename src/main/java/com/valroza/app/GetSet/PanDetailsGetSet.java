/*
 * Holds panname, pannumber, pandob, comment and image Strings plus status and panstatus ints, each
 * with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

public class PanDetailsGetSet {

    /**
     * status and panstatus default to 0 and are not tied to each other.
     */
    int status;
    int panstatus;
    String panname;
    /**
     * pannumber is kept as text, so every character, leading zeros included, is kept.
     */
    String pannumber;
    /**
     * pandob is a raw String; no date parsing or format check happens here.
     */
    String pandob;
    String comment;
    String image;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPanstatus() {
        return panstatus;
    }

    public void setPanstatus(int panstatus) {
        this.panstatus = panstatus;
    }

    public String getPanname() {
        return panname;
    }

    public void setPanname(String panname) {
        this.panname = panname;
    }

    public String getPannumber() {
        return pannumber;
    }

    public void setPannumber(String pannumber) {
        this.pannumber = pannumber;
    }

    public String getPandob() {
        return pandob;
    }

    public void setPandob(String pandob) {
        this.pandob = pandob;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
