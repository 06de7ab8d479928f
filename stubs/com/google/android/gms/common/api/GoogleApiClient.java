// Stand-in for Google Play services' GoogleApiClient (common.api), which can't work here: it binds
// to Google Play services on a device and needs a Google account. Only what the app calls: the
// Builder (enableAutoManage, addApi, build) and OnConnectionFailedListener. The client is never
// connected and reports nothing.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** Nothing is managed: there is no connection to open or close with the activity. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
