// Stand-in for YCWebView (com.ycbjie.webviewlib): an X5 WebView whose chrome and view clients
// relay progress, title and errors to an InterWebListener.
package com.ycbjie.webviewlib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebChromeClient;
import com.ycbjie.webviewlib.base.X5WebViewClient;

public class X5WebView extends WebView {

    private X5WebChromeClient x5WebChromeClient;
    private X5WebViewClient x5WebViewClient;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x5WebChromeClient = new X5WebChromeClient();
        x5WebViewClient = new X5WebViewClient(this, context);
        setWebChromeClient(x5WebChromeClient);
        setWebViewClient(x5WebViewClient);
        getSettings().setJavaScriptEnabled(true);
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }

    public X5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }
}
