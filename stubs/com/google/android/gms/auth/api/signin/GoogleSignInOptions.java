// Stand-in for Google Play services' GoogleSignInOptions, which can't work here: Google sign-in
// needs Google Play services on a device, a Google account and Google's servers. Only what the app
// calls: DEFAULT_SIGN_IN and the Builder (requestEmail, requestIdToken, requestServerAuthCode,
// requestScopes, build). The options are accepted and not used.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
