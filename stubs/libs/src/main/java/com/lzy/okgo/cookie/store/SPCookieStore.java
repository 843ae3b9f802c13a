// Stand-in for OkGo 3's SPCookieStore (com.lzy.okgo.cookie.store): cookies kept in
// SharedPreferences, one set of cookie strings per host, dropped once expired.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Only list saving and loading exist here; OkGo's SPCookieStore also offers single-cookie saving,
 * lookups and removal.
 */
public class SPCookieStore implements CookieStore {
    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> stored = read(url);
        for (Cookie cookie : cookies) {
            stored.put(cookie.name() + ";" + cookie.domain() + ";" + cookie.path(), cookie);
        }
        Set<String> lines = new HashSet<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : stored.values()) {
            if (cookie.expiresAt() > now) {
                lines.add(cookie.toString());
            }
        }
        preferences.edit().putStringSet(url.host(), lines).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : read(url).values()) {
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private Map<String, Cookie> read(HttpUrl url) {
        Map<String, Cookie> cookies = new LinkedHashMap<>();
        for (String line : preferences.getStringSet(url.host(), new HashSet<>())) {
            Cookie cookie = Cookie.parse(url, line);
            if (cookie != null) {
                cookies.put(cookie.name() + ";" + cookie.domain() + ";" + cookie.path(), cookie);
            }
        }
        return cookies;
    }
}
