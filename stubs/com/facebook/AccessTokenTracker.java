// Stand-in for the Facebook SDK, which can't work here: it needs a Facebook app id, the Facebook app
// or a Facebook account, and Facebook's servers. Only what the app uses: a subclass with
// onCurrentAccessTokenChanged, startTracking() and stopTracking(). No token ever changes, so it is
// never called.
package com.facebook;

public abstract class AccessTokenTracker {

    public AccessTokenTracker() {
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }

    public void stopTracking() {
    }
}
