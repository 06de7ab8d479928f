// Stand-in for Google Play services' ConnectionResult (common), which can't work here without
// Google Play services on a device. The app only receives it in
// GoogleApiClient.OnConnectionFailedListener.onConnectionFailed and logs it; the GoogleApiClient
// stand-in never connects nor reports a result.
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
