// Stand-in for YCWebView (com.ycbjie.webviewlib): set-up. The X5 core is not fetched; the X5
// WebView then runs on the system WebView.
package com.ycbjie.webviewlib.utils;

import android.content.Context;

public class X5WebUtils {

    private static Context application;

    public static void init(Context context) {
        application = context.getApplicationContext();
    }
}
