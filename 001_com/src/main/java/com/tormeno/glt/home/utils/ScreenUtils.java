package com.tormeno.glt.home.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in px, read from the context given to init.
 */
public class ScreenUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        return sContext.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
