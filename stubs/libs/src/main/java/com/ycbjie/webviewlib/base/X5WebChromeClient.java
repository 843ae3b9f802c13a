// Stand-in for YCWebView (com.ycbjie.webviewlib): relays progress and title; at 100 the
// progress bar goes.
package com.ycbjie.webviewlib.base;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.inter.InterWebListener;

public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener webListener;

    public void setWebListener(InterWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
            if (newProgress >= 100) {
                webListener.hindProgressBar();
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null) {
            webListener.showTitle(title);
        }
    }
}
