package com.valroza.app.Extras;

public class AppConstants {
    // Google Recaptcha API
    public static final String SAFETY_NET_API_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY";

    // App Update
    public static final String APP_DOWNLOAD_URL = "";
}
