// Stand-in for Google Play services' Scope (common.api), which can't work here without Google Play
// services on a device. Only what the app calls: new Scope(String).
package com.google.android.gms.common.api;

public final class Scope {

    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
