/*
 * Runs a SimpleTask's doInBackground on a shared pool of daemon threads, then posts onSuccess or
 * onFail to the main looper, so callbacks may touch views. runOnUiThread gives the same
 * main-thread hand-off for a plain Runnable.
 */
package com.tormeno.glt.home.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on an io pool, with its result handed back on the main thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool makes new threads when none are free and reuses idle ones; daemon threads do
     * not keep the process alive.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this call returns; elsewhere it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static <T> void executeByIo(SimpleTask<T> task) {
        IO.execute(() -> {
            try {
                T result = task.doInBackground();
                MAIN.post(() -> task.onSuccess(result));
            } catch (Throwable t) {
                MAIN.post(() -> task.onFail(t));
            }
        });
    }

    public abstract static class SimpleTask<T> {
        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * Default failure handling only prints the stack trace; override it to react.
         */
        public void onFail(Throwable t) {
            t.printStackTrace();
        }
    }
}
