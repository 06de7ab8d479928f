// Stand-in for the Firebase Remote Config SDK, which can't be had here: it is not served, and its
// values come from the Firebase console. Only what the app calls: getInstance(), getString(key) and
// getBoolean(key). Each key is answered from the Java system property "remoteconfig.<key>", e.g.
// -Dremoteconfig.base_url=http://127.0.0.1:8080/ ; an unset key answers "" / false, as Remote
// Config does for a key without a value.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {

    private static final String PROPERTY_PREFIX = "remoteconfig.";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return System.getProperty(PROPERTY_PREFIX + key, "");
    }

    /** "true", "t", "yes", "y", "on" and "1" (any case) are true; anything else is false. */
    public boolean getBoolean(String key) {
        return getString(key).trim().toLowerCase().matches("true|t|yes|y|on|1");
    }
}
