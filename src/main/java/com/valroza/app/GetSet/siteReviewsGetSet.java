/*
 * Carries four review summary values, each stored as a String and exposed through one getter and
 * one setter with no checks or conversion.
 */
package com.valroza.app.GetSet;

public class siteReviewsGetSet {

    public String getAvr_rate() {
        return avr_rate;
    }

    public void setAvr_rate(String avr_rate) {
        this.avr_rate = avr_rate;
    }

    /**
     * These fields are declared after the first accessors, but field order in Java does not affect
     * them. All four start null.
     */
    String avr_rate;
    String total_review;
    String photo_review;
    String video_review;

    public String getPhoto_review() {
        return photo_review;
    }

    public void setPhoto_review(String photo_review) {
        this.photo_review = photo_review;
    }

    public String getTotal_review() {
        return total_review;
    }

    public void setTotal_review(String total_review) {
        this.total_review = total_review;
    }

    public String getVideo_review() {
        return video_review;
    }

    public void setVideo_review(String video_review) {
        this.video_review = video_review;
    }
}
