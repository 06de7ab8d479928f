/*
 * Receives each new Firebase messaging token, logs it, and hands it to UserSessionManager as the
 * notification token through sendRegistrationToServer.
 */
package com.valroza.app.Firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.valroza.app.Extras.UserSessionManager;

public class FirebaseIDService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseIDService";
    UserSessionManager session;
    @Override  
    public void onNewToken(String refreshedToken) {
        Log.i(TAG, "Refreshed token: " + refreshedToken);
        System.out.println("Refreshed token: " + refreshedToken);

        // The session must be set before sendRegistrationToServer runs, because that method reads
        // the field directly.
        session = new UserSessionManager(this);
        sendRegistrationToServer(refreshedToken);
    }
    /**
     * Stores the token in the user session.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        session.setNotificationToken(token);

    }

}
