// Stand-in for Google Play services' GoogleSignInResult, which can't work here: Google sign-in
// needs Google Play services on a device, a Google account and Google's servers. Only what the app
// calls: isSuccess() and getSignInAccount(). The stand-in only ever makes failed results.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "GoogleSignInResult{" + status + "}";
    }
}
