/*
 * Builds one shared Retrofit client with Gson conversion and two-minute connect, write and read
 * timeouts, using a base URL read from Firebase Remote Config under the key held in
 * WebServices.BASE_URL.
 */
package com.valroza.app.Extras;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String BASE_URL = "https://www.sample-fantasy.example/final/api/";
    /**
     * Set on a fresh ApiClient inside each getClient call, only to read the Remote Config value.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private static Retrofit retrofit = null;

    private static OkHttpClient okClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES).build();
    }

    public static Retrofit getClient() {
        ApiClient apiClient=new ApiClient();
        apiClient.firebaseRemoteConfig=FirebaseRemoteConfig.getInstance();
        // The URL is read on every call, but only the call that builds the client uses it. A later
        // Remote Config value does not change the cached client.
        String url=apiClient.firebaseRemoteConfig.getString(WebServices.BASE_URL);
        if (retrofit==null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
