// Stand-in for the Firebase Cloud Messaging service base class, which can't work here: messages and
// tokens come from Google's servers. A plain Service: when it is created it hands the process's
// token (FirebaseInstanceId) to onNewToken, as a first token would be handed over; no messages
// ever arrive.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        onNewToken(FirebaseInstanceId.getInstance().getToken());
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
