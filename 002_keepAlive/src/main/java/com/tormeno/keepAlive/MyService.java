package com.tormeno.keepAlive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by DefaultActivity so that the keep-alive process, with its CheckAppBroadcast watchdog,
 * keeps running after the launcher closes.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
