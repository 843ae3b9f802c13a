// Stand-in for OkGo 3's CookieStore (com.lzy.okgo.cookie.store): where CookieJarImpl keeps cookies.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
