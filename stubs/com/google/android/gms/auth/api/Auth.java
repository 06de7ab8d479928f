// Stand-in for Google Play services' Auth entry points (auth.api), which can't work here: Google
// sign-in needs Google Play services on a device, a Google account and Google's servers. Only what
// the app uses: GOOGLE_SIGN_IN_API and GoogleSignInApi. Sign-in never signs anybody in.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
