/*
 * Watches one other app by its displayed label and relaunches it when it goes quiet. A background
 * thread broadcasts Constant.声阅程序保活 every five seconds and counts rounds. onReceive resets that
 * count whenever Constant.声阅程序启动 arrives, and can replace and persist the watched label. When the
 * count runs out, the thread asks the handler to start the app on the handler's thread.
 */
package com.tormeno.keepAlive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public class CheckAppBroadcast extends BroadcastReceiver {
    private Thread checkThread;
    int checkCount = 0;
    /**
     * Built with the constructing thread's Looper. MyApp constructs this on the main thread, so
     * the relaunch runs there rather than on checkThread. Any exception from the lookup or the
     * launch is only printed, and the loop goes on.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // An empty label means nothing is watched yet, so no launch is attempted.
                if (TextUtils.isEmpty(checkApp)) return false;
                Intent intentByName = Utils.getIntentByName(checkApp);
                MyApp.myApp.startActivity(intentByName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });
    /**
     * Label of the watched app, read by both threads. It starts from the stored value and is
     * replaced by the data extra in onReceive.
     */
    private String checkApp;

    public CheckAppBroadcast() {
        // SpUtils must be initialised first, which MyApp.onCreate does before constructing this.
        checkApp = SpUtils.getCheckApp();
        if (checkThread == null) {
            checkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            MyApp.myApp.sendBroadcast(new Intent(Constant.声阅程序保活));
                            Thread.sleep(1000 * 5);
                            // no start broadcast for three rounds: relaunch the watched app
                            synchronized (CheckAppBroadcast.this) {
                                // Trace from 0 with no start broadcast: rounds raise the count to
                                // 1, 2 and 3. The fourth round finds 3, relaunches, resets and
                                // leaves it at 1, so later relaunches come every third round, 15
                                // seconds apart.
                                if (checkCount >= 3) {
                                    handler.sendEmptyMessageDelayed(0, 0);
                                    checkCount = 0;
                                }
                                checkCount++;
                            }
                            Log.d("checkApp", checkApp + "检测次数:" + checkCount);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            checkThread.start();
        }
    }

    public void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.声阅安装软件);
        intentFilter.addAction(Constant.声阅程序启动);
        // Only senders holding Constant.声阅程序启动权限 can deliver to this receiver. The scheduler
        // argument is null, so onReceive runs on the main thread.
        MyApp.myApp.registerReceiver(this, intentFilter, Constant.声阅程序启动权限, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case Constant.声阅程序启动:
                // Locks the same monitor as the thread's check, so a reset cannot land between its
                // test and its increment.
                synchronized (this) {
                    checkCount = 0;
                }
                String data = intent.getStringExtra("data");
                // A missing extra still counts as a heartbeat but keeps the current label.
                if (data == null) break;
                checkApp = data;
                // Persists only when the label changed, so a start broadcast with the same label
                // causes no write.
                if (!TextUtils.equals(checkApp, SpUtils.getCheckApp())) {
                    SpUtils.setCheckApp(checkApp);
                }
                break;
        }
    }
}
