// Stand-in for YCWebView (com.ycbjie.webviewlib): relays load errors. A client made for an
// X5WebView takes over the listener of the view's own client.
package com.ycbjie.webviewlib.base;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.utils.X5LogUtils;
import com.ycbjie.webviewlib.view.X5WebView;

public class X5WebViewClient extends WebViewClient {

    private InterWebListener webListener;

    public X5WebViewClient(WebView webView, Context context) {
        if (webView instanceof X5WebView && ((X5WebView) webView).getX5WebViewClient() != null) {
            webListener = ((X5WebView) webView).getX5WebViewClient().webListener;
        }
    }

    public void setWebListener(InterWebListener webListener) {
        this.webListener = webListener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        X5LogUtils.d("error " + errorCode + " " + description + " " + failingUrl);
        if (webListener != null) {
            webListener.showErrorView(errorCode);
        }
    }
}
