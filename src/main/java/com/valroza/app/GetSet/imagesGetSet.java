/*
 * Wraps a single image string with one getter and setter.
 */
package com.valroza.app.GetSet;

public class imagesGetSet {
    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
