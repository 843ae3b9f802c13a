/*
 * A process-wide singleton that builds a text report of missing prerequisites for the speech
 * engine. Each call to check starts a new thread, which clears and rebuilds mReport under the
 * instance lock and then posts the instance itself with what 100. obtainDebugMessage takes the
 * same lock, so a reader never sees a report half-written. When every check passes, the report is
 * one success line.
 */
package com.tormeno.glt.home.baiduTTS.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.tts.client.TtsMode;
import com.tormeno.glt.home.baiduTTS.control.InitConfig;

import java.io.File;
import java.util.Map;

/**
 * Checks, off the main thread, what the speech engine needs: network permission, account and,
 * in mixed mode, readable offline files; then sends itself to the handler (what 100) so the
 * report can be read with obtainDebugMessage.
 */
public class AutoCheck {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile AutoCheck sInstance;
    /**
     * The Context from the first getInstance call is kept for the life of the process; the
     * contexts of later calls are ignored.
     */
    private final Context mContext;
    /**
     * Guarded by the instance lock, and rebuilt from scratch on each check.
     */
    private final StringBuilder mReport = new StringBuilder();

    private AutoCheck(Context context) {
        mContext = context;
    }

    public static AutoCheck getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AutoCheck.class) {
                if (sInstance == null) {
                    sInstance = new AutoCheck(context);
                }
            }
        }
        return sInstance;
    }

    public void check(InitConfig config, Handler handler) {
        new Thread(() -> {
            synchronized (AutoCheck.this) {
                // Clears the findings of the previous run, so each report covers one check only.
                mReport.setLength(0);
                if (mContext.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    mReport.append("[ERROR] 缺少权限 INTERNET\n");
                }
                if (TextUtils.isEmpty(config.getAppId())) {
                    mReport.append("[ERROR] appId 为空\n");
                }
                if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getSecretKey())) {
                    mReport.append("[ERROR] appKey 或 secretKey 为空\n");
                }
                // Only mixed mode uses offline files. Every parameter value is taken as a path, so
                // a value that is not a file path is also reported as unreadable.
                if (config.getTtsMode() == TtsMode.MIX && config.getParams() != null) {
                    for (Map.Entry<String, String> entry : config.getParams().entrySet()) {
                        if (!new File(entry.getValue()).canRead()) {
                            mReport.append("[ERROR] 离线资源不可读: ").append(entry.getValue()).append('\n');
                        }
                    }
                }
                if (config.getListener() == null) {
                    mReport.append("[ERROR] 未设置 SpeechSynthesizerListener\n");
                }
                // An empty report after all checks means nothing failed.
                if (mReport.length() == 0) {
                    mReport.append("检查通过\n");
                }
            }
            // Posted outside the lock. The receiver calls obtainDebugMessage on the instance it is
            // sent to read the report.
            Message msg = Message.obtain(handler, 100, AutoCheck.this);
            handler.sendMessage(msg);
        }).start();
    }

    public synchronized String obtainDebugMessage() {
        return mReport.toString();
    }
}
