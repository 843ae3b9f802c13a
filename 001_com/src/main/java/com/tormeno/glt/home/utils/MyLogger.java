/*
 * Writes logcat lines tagged with the simple class name and method of the code that called d, i or
 * e, for example Foo.bar.
 */
package com.tormeno.glt.home.utils;

import android.util.Log;

/**
 * Log lines tagged with the calling class and method.
 */
public class MyLogger {
    private static final MyLogger sLogger = new MyLogger();

    public static MyLogger jLog() {
        return sLogger;
    }

    private String tag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Frames are scanned from the top of the stack. Skipping java. and dalvik. classes drops
        // the runtime frames, and skipping MyLogger drops tag and d, i or e, so the first frame
        // that is left is the caller.
        for (StackTraceElement e : trace) {
            String cls = e.getClassName();
            if (!cls.equals(MyLogger.class.getName()) && !cls.startsWith("java.") && !cls.startsWith("dalvik.")) {
                return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName();
            }
        }
        return "MyLogger";
    }

    public void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag(), String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }
}
