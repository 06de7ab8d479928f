/*
 * Builds one shared Retrofit client for BASE_URL. Its OkHttp stack logs full request and response
 * bodies and passes each request through an AuthenticationInterceptor built from the given
 * context. The client is created on the first getClient call and reused afterwards, so the context
 * and timeout of that first call are the ones it keeps.
 */
package com.valroza.app.Extras;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientNew {
    private final String TAG = "ApiClient";
    // The default of the setting "api.base_url" (a Java system property), which points the app at another server.
    private static final String BASE_URL = System.getProperty("api.base_url", "https://console.sample-fantasy.example/api/v1/");
    private static Retrofit retrofit = null;
    private static final int DEFAULT_CONNECTION_TIMEOUT=10;

    /**
     * The timeout is in seconds and applies to connect, write and read alike. The logging
     * interceptor is added first, so it runs ahead of authInterceptor in OkHttp's application
     * interceptor chain.
     */
    private static OkHttpClient okClient(Context context,int timeout) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        AuthenticationInterceptor authInterceptor = new AuthenticationInterceptor(context);
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(authInterceptor)
                .build();
    }

    public static Retrofit getClient(Context context,int timeout) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okClient(context,timeout))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Uses the 10-second default timeout, unless an earlier call has already built the client with
     * another value.
     */
    public static Retrofit getClient(Context context){
        return getClient(context,DEFAULT_CONNECTION_TIMEOUT);
    }

    public interface ApiErrorListener{
        public void onApiError(String errorMessage);
    }
}
