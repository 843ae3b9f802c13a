// Stand-in for YCWebView (com.ycbjie.webviewlib): what a page load reports.
package com.ycbjie.webviewlib.inter;

public interface InterWebListener {
    void hindProgressBar();

    void showTitle(String title);

    void showErrorView(int type);

    void startProgress(int newProgress);
}
