/*
 * Sets the static application reference, prepares preferences, then starts the watchdog.
 */
package com.tormeno.keepAlive;

import android.app.Application;
import android.util.Log;

public class MyApp extends Application {
    public static MyApp myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        // Must come before the watchdog, whose constructor reads the stored label through SpUtils.
        SpUtils.getInstance(this).init();
        Log.d("MyApp", "-onCreate");
        CheckAppBroadcast checkAppBroadcast = new CheckAppBroadcast();
        checkAppBroadcast.init();
    }
}
