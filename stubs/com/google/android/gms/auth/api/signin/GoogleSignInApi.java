// Stand-in for Google Play services' GoogleSignInApi, which can't work here: Google sign-in needs
// Google Play services on a device, a Google account and Google's servers. Only what the app calls:
// signOut, getSignInIntent and getSignInResultFromIntent. Nobody is ever signed in: the sign-in
// intent names an action that no activity here handles, and whatever result comes back from it
// reads as a cancelled sign-in (isSuccess() false, no account).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    /** The action of the sign-in intent; no activity of this build handles it. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static final int SIGN_IN_CANCELLED = 12501;

    /** Nobody is signed in, so there is nothing to sign out. */
    public void signOut(GoogleApiClient client) {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
    }
}
