package com.tormeno.glt.home.baiduTTS.util;

import android.content.Context;

/**
 * The speech service account. These are placeholders, as in constant/UrlsConstant: the real
 * values come with the device's account, and there is no serial number for the online mode.
 */
public class Auth {
    private static volatile Auth sInstance;

    private final String appId = "YOUR_TTS_APP_ID";
    private final String appKey = "YOUR_TTS_APP_KEY";
    private final String secretKey = "YOUR_TTS_SECRET_KEY";
    private final String sn = null;

    private Auth(Context context) {
    }

    public static Auth getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Auth.class) {
                if (sInstance == null) {
                    sInstance = new Auth(context);
                }
            }
        }
        return sInstance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSn() {
        return sn;
    }
}
