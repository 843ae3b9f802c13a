// Stand-in for OkGo 3's CacheManager (com.lzy.okgo.db): the store of good replies by cache key,
// kept in SharedPreferences.
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private static final String TIME = "time:";

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    /** The body stored under key, or null when there is none or it is older than cacheTime ms (-1: no limit). */
    public String get(String key, long cacheTime) {
        SharedPreferences preferences = preferences();
        long time = preferences.getLong(TIME + key, 0);
        if (cacheTime >= 0 && System.currentTimeMillis() - time > cacheTime) {
            return null;
        }
        return preferences.getString(key, null);
    }

    public void put(String key, String body) {
        preferences().edit().putString(key, body).putLong(TIME + key, System.currentTimeMillis()).apply();
    }

    public boolean clear() {
        return preferences().edit().clear().commit();
    }
}
