/*
 * Process-wide access to the "startApp" preference file, used mainly to store the watched app's
 * label. getInstance and then init must run once before the static accessors, because they read
 * the static helper that init creates.
 */
package com.tormeno.keepAlive;

import android.content.Context;

public class SpUtils {
    private static SharedPreferencesHelper mPersonalSp;
    private static SpUtils sSpUtils;
    private        Context mContext;

    private SpUtils(Context context) {
        this.mContext = context;
    }

    public static SpUtils getInstance(Context context) {
        if (sSpUtils == null) {
            synchronized (SpUtils.class) {
                if (sSpUtils == null) {
                    // Keeps the application context, so the singleton does not hold an Activity.
                    sSpUtils = new SpUtils(context.getApplicationContext());
                }
            }
        }
        return sSpUtils;
    }

    public void init() {
        // Repeated calls keep the first helper.
        if (mPersonalSp == null) {
            mPersonalSp = new SharedPreferencesHelper(mContext, "startApp");
        }
    }

    public static void setVaule(String key, String value) {
        mPersonalSp.put(key, value);
    }

    public static String getValue(String key) {
        // Returns an empty string, not null, for a missing key.
        return (String) mPersonalSp.getSharedPreference(key, "");
    }

    /**
     * The only accessor that tolerates init not having run; it answers false.
     */
    public static boolean isHasKey(String key) {
        if (mPersonalSp != null) {
            return mPersonalSp.contain(key);
        }
        return false;
    }

    public static void setCheckApp(String name) {
        mPersonalSp.put("CheckApp", name);
    }

    public static String getCheckApp() {
        return (String) mPersonalSp.getSharedPreference("CheckApp", "");
    }
}
