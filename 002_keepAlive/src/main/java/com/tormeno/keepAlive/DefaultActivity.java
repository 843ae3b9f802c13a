/*
 * A screen with no layout that hides the system bars, restarts MyService and closes itself at
 * once. Its static helpers stop and start that service from any Context.
 */
package com.tormeno.keepAlive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class DefaultActivity extends Activity {

    @SuppressLint("InlinedApi")
    private void setFullscreen() {
        // Immersive-sticky mode with the navigation and status bars hidden, laid out as if the
        // bars were absent, so nothing shifts during the brief display.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        getAppData();
    }

    private void getAppData() {
        startLoopService(getApplicationContext());
        // Finishing right after the start request leaves no visible screen behind.
        finish();
    }

    public static void startLoopService(final Context context) {
        if (context == null) return;
        // Stopping first means any running instance is stopped before the start request. A null
        // context makes both helpers do nothing.
        quitLoopService(context);
        context.startService(new Intent(context.getApplicationContext(), MyService.class));
    }

    public static void quitLoopService(final Context context) {
        if (context == null) return;
        context.stopService(new Intent(context.getApplicationContext(), MyService.class));
    }
}
