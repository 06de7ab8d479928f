// Stand-in for the Firebase core SDK (FirebaseApp), which can't work here: it needs the project's
// Google services settings and Google's servers. Only what the app calls: initializeApp(Context).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /** Nothing to set up here; every call answers the same app object. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
