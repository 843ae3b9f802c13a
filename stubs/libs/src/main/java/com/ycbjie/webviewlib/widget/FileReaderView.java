// Stand-in for YCWebView's document reader (com.ycbjie.webviewlib), which needs the X5 core:
// shows the local file in a WebView.
package com.ycbjie.webviewlib.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;

public class FileReaderView extends FrameLayout {

    private WebView webView;

    public FileReaderView(Context context) {
        this(context, null);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String path) {
        stop();
        webView = new WebView(getContext());
        webView.getSettings().setAllowFileAccess(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A WebView shows only what it can render, such as text, HTML or images, while the
        // library's X5 reader also opens office documents.
        webView.loadUrl(Uri.fromFile(new File(path)).toString());
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
