/*
 * Reads three Firebase Remote Config values by key: the API base URL, a forced-update flag and a
 * download URL. The getters return whatever values are active in the shared FirebaseRemoteConfig
 * instance; nothing here fetches or activates them.
 */
package com.valroza.app.Extras;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class WebServices {

    public static String BASE_URL = "base_url";
    public static String HARD_UPDATE = "hard_update";
    public static String DOWNLOAD_URL = "download_url";

    private Context mContext;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public WebServices(Context context){
        mContext = context;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public Boolean getHardUpdateValue(){
       return mFirebaseRemoteConfig.getBoolean(HARD_UPDATE);
    }


    public String getBaseUrl(){
        return mFirebaseRemoteConfig.getString(BASE_URL);
    }

    public String getDownloadUrl(){
        return mFirebaseRemoteConfig.getString(DOWNLOAD_URL);
    }
}
