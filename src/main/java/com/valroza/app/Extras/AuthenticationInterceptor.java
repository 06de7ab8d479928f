/*
 * OkHttp interceptor that adds a bearer Authorization header taken from the saved session token to
 * each request, then reacts to the status code before passing the response back unchanged. On a
 * 403 it notifies an error listener when the context provides one, logs the user out, opens the
 * login screen and finishes the activity stack. A 200 reply with an HTML content type triggers a
 * session token check, and a 401 while logged in logs the user out.
 */
package com.valroza.app.Extras;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valroza.app.Activity.LoginActivity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class AuthenticationInterceptor implements Interceptor {
    private final String TAG = "AuthInterceptor";
    private Context context;
    private UserSessionManager session;
    /**
     * Set only when the constructor's context implements the listener interface; it stays null
     * otherwise.
     */
    ApiClientNew.ApiErrorListener errorListener;

    public AuthenticationInterceptor(Context context) {
        this.context = context;
        this.session = new UserSessionManager(context);
        if (this.context instanceof ApiClientNew.ApiErrorListener) {
            this.errorListener = (ApiClientNew.ApiErrorListener) context;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String accessToken = session.getApiAccessToken();

        Request original = chain.request();

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("Authorization", "Bearer " + accessToken);

        // addHeader appends rather than replaces, so a request that already carries Authorization
        // would send both values.
        Request request = requestBuilder.build();
        Response response = chain.proceed(request);
        Log.i(TAG, String.format("ApiClient:Interceptor: response_code=%s", response.code()));

        if (response.code() == 403) {
            Log.v(TAG, "Account logged out error is " + response.code());
            if (this.errorListener != null) {
                this.errorListener.onApiError("You Are Logged Out Because You have Logged In with So many Devices");
            }
            session.logoutUser();
            openLoginScreen();
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                activity.finishAffinity();
            }
        } else if (response.code() == 200 && response.body() != null
                && response.body().contentType() != null
                && response.body().contentType().subtype().equals("html")) {
            // Only the content type is inspected, so the body stays unread for the caller. A
            // text/html reply has the subtype html.
            session.checkToken();
        } else if (response.code() == 401 && session.isUserLoggedIn()) {
            session.logoutUser();
        }
        return response;
    }

    private void openLoginScreen() {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that may not
        // be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when no network is active and when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
