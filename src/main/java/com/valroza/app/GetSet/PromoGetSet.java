/*
 * Carries one promotional item: a status int plus title, description, image and youtube strings,
 * each read and replaced through a plain getter and setter with no checks.
 */
package com.valroza.app.GetSet;

public class PromoGetSet {

    /**
     * status defaults to 0 until set; it is an int, unlike the String status in statusGetSet.
     */
    int status;
    String title;
    String description;
    String image;
    String youtube;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }
}
