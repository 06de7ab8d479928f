// Stand-in for the Firebase Cloud Messaging service base class, which can't work here: messages and
// tokens come from Google's servers. A plain Service: no token and no message ever arrives, so
// onNewToken is called only by whoever hands a new token over (a test, as the SDK would).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
