/*
 * Holds an image, a type_app value and a url as Strings, each with an unchecked getter and setter.
 */
package com.valroza.app.GetSet;

public class BannersGetSet {

    String image;
    String type_app;
    String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType_app() {
        return type_app;
    }

    public void setType_app(String type_app) {
        this.type_app = type_app;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
