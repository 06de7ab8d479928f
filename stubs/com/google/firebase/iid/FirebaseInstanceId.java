// Stand-in for the Firebase Instance ID SDK, which can't work here: its tokens come from Google's
// servers. Only what the app calls: getInstance() and getToken(). The token is made on this device
// (a random UUID) and stays the same for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
