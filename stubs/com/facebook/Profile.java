// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. Only what the app calls: getCurrentProfile() (always null here:
// nobody is logged in), getFirstName(), getName() and getProfilePictureUri(width, height).
package com.facebook;

import android.net.Uri;

public final class Profile {

    private final String firstName;
    private final String name;
    private final Uri pictureUri;

    Profile(String firstName, String name, Uri pictureUri) {
        this.firstName = firstName;
        this.name = name;
        this.pictureUri = pictureUri;
    }

    public static Profile getCurrentProfile() {
        return null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return pictureUri;
    }
}
