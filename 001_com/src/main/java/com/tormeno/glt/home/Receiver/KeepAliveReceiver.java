/*
 * Manages a companion keep-alive package on rooted devices and answers its check broadcasts. init
 * uninstalls one package and, if needed, installs the keep-alive package, each through a root
 * shell command on its own background thread. It then registers this receiver at runtime for the
 * check action, and each check is answered with a start broadcast carrying this app's name.
 */
package com.tormeno.glt.home.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.finalteam.toolsfinal.ShellUtils;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.RootUtil;

import java.io.File;
import java.util.Objects;

/**
 * @desc :静默安装保活应用
 */
public class KeepAliveReceiver extends BroadcastReceiver {

    public static final String 声阅程序保活 = "com.tormeno.checkstart";
    String packageName = "com.tormeno.keepAlive";

    public void init(Context context) {
        // The uninstall and install run on separate threads, so nothing orders them relative to
        // each other or to the registration below.
        unInstallApp();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(声阅程序保活);
        context.registerReceiver(this, intentFilter);
        // Installation is tried only when the package is missing, so repeated init calls do not
        // reinstall it.
        if (!CommonUtil.isAppInstalled(context, packageName)) {
            installApp(context);
        }
    }

    private void installApp(Context context) {
        if (RootUtil.isDeviceRooted()) {
            new Thread(() -> {
                File file = CommonUtil.createFile(context);
                if (file != null && file.exists()) {
                    // "pm install -r" replaces an existing install; the second argument to
                    // execCommand runs it as root.
                    final String command = "pm install -r " + file.getPath();
                    ShellUtils.execCommand(command, true);
                }
            }).start();
        }

    }

    private void unInstallApp() {
        if (RootUtil.isDeviceRooted()) {
            new Thread(() -> {
                final String command = "pm uninstall com.tormeno.startapp";
                ShellUtils.execCommand(command, true);
            }).start();
        }

    }



    @Override
    public void onReceive(Context context, Intent intent) {

        switch (Objects.requireNonNull(intent.getAction())) {
            case 声阅程序保活:
                // The reply carries the app_name string resource under the "data" extra.
                Intent startIntent = new Intent("com.tormeno.start");
                startIntent.putExtra("data", context.getResources().getString(R.string.app_name));
                context.sendBroadcast(startIntent);
                break;
        }
    }
}
