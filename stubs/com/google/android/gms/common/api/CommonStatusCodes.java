// Stand-in for Google Play services' CommonStatusCodes (common.api), which can't work here without
// Google Play services on a device. Only the codes the SMS receiver tells apart.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;

    protected CommonStatusCodes() {
    }
}
