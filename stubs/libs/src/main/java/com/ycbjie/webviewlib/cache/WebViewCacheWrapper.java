// Stand-in for YCWebView (com.ycbjie.webviewlib): the settings of its resource cache.
package com.ycbjie.webviewlib.cache;

import android.content.Context;

import java.io.File;

public class WebViewCacheWrapper {

    public static class Builder {

        final File cacheDir;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "webview_cache");
        }
    }
}
