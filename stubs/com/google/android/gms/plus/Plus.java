// Stand-in for the Google+ API of Google Play services, which can't be had here: it is not served
// and the service no longer exists. Only what the app uses: Plus.API, handed to
// GoogleApiClient.Builder.addApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {

    public static final Api<Void> API = new Api<Void>("Plus.API");

    private Plus() {
    }
}
