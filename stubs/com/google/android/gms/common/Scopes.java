// Stand-in for Google Play services' Scopes (common), which can't work here without Google Play
// services on a device. Only the constant the app uses: PLUS_LOGIN (the OAuth scope's address).
package com.google.android.gms.common;

public final class Scopes {

    public static final String PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

    private Scopes() {
    }
}
