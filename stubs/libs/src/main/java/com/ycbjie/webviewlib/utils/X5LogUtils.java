// Stand-in for YCWebView (com.ycbjie.webviewlib): its log, on or off.
package com.ycbjie.webviewlib.utils;

import android.util.Log;

public class X5LogUtils {

    private static boolean isLog;

    public static void setIsLog(boolean log) {
        isLog = log;
    }

    public static void d(String message) {
        if (isLog) {
            Log.d("X5WebView", message);
        }
    }
}
