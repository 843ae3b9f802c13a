// Stand-in for YCWebView (com.ycbjie.webviewlib): holds the cache settings; pages load through
// the WebView's own cache.
package com.ycbjie.webviewlib.cache;

public class WebViewCacheDelegate {

    private static final WebViewCacheDelegate INSTANCE = new WebViewCacheDelegate();

    private WebViewCacheWrapper.Builder builder;

    public static WebViewCacheDelegate getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheWrapper.Builder builder) {
        this.builder = builder;
    }
}
