// Stand-in for Google Play services' SMS Retriever (auth.api.phone), which can't work here: it
// needs Google Play services on a device, which read the incoming SMS. Only what the app uses:
// getClient(Activity), the broadcast action SMS_RETRIEVED_ACTION, the permission its sender holds
// (SEND_PERMISSION) and the extras of that broadcast (EXTRA_STATUS, EXTRA_CONSENT_INTENT,
// EXTRA_SMS_MESSAGE).
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient();
    }
}
