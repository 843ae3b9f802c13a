package com.tormeno.glt.home.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's memory and disk caches.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil sInstance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return sInstance;
    }

    public void clearImageAllCache(Context context) {
        Context app = context.getApplicationContext();
        // The disk cache must be cleared off the main thread, the memory cache on it.
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
    }
}
