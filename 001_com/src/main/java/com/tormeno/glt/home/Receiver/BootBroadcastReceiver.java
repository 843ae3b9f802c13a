/*
 * Restarts the app's launcher activity some seconds after the device finishes booting, but only
 * when the stored start-on-boot setting is on. onReceive loads the stored settings and keeps the
 * broadcast open with goAsync. It then posts a delayed message, and the handler builds a restart
 * intent for the package's launch activity, starts it and releases the pending broadcast.
 */
package com.tormeno.glt.home.Receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.tormeno.glt.home.utils.SpUtils;

public class BootBroadcastReceiver extends BroadcastReceiver {

    //在Android系统中定义了一个常量用来接收系统启动完成后的广播 BOOT_COMPLETED，
    //如果要在系统启动完成后处理一些事情，可以为它添加一个receiver来完成相应的功能操作。
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";
    Context context;
    /**
     * Keeps the broadcast, and with it the process, alive until the delayed start has run.
     */
    PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(action_boot)) {
            //重启自身app
            this.context = context;
            // The settings are loaded here so the static getters below read stored values.
            SpUtils.getInstance(context).init();
            if (SpUtils.isKaijiStart()) {
                pendingResult = goAsync();
                // The stored delay is in seconds and is converted to milliseconds, e.g. 10 gives
                // 10000 ms.
                handler.sendEmptyMessageDelayed(0,SpUtils.getSystemOpenStartTime()*1000);
            }

        }
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            ComponentName componentName = launchIntent.getComponent();
            Intent restartIntent = Intent.makeRestartActivityTask(componentName);
            context.startActivity(restartIntent);
            // The broadcast is finished only after startActivity, so the process is kept alive
            // until the activity has been requested.
            pendingResult.finish();
            if (android.os.Build.MODEL.startsWith("yx")){
                Runtime.getRuntime().exit(0);
            }
            return false;
        }
    });
}
