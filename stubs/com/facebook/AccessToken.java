// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. Only what the app calls: getToken(). Nobody is ever logged in, so
// no token is ever made.
package com.facebook;

public final class AccessToken {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
