/*
 * Shows a guest-mode herbs-map site in an X5WebView inside the host activity, with three native
 * buttons that switch between three pages of that site. The url field holds the last page this
 * fragment asked for, and onPageFinished reads it to decide whether to show the native menu and
 * hide three of the site's own controls with injected script. Page script can call back() and
 * getDeviceId() on the object exposed as Android, and the back key walks web history before
 * closing the activity.
 */
package com.tormeno.glt.home.ui.activity.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tormeno.glt.home.CloudBaseFragment;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.utils.ThreadUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

import org.greenrobot.eventbus.EventBus;

public class HerbsWebFragment extends CloudBaseFragment {

    @BindView(R.id.web_view)
    X5WebView webView;
    @BindView(R.id.progress)
    WebProgress progress;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    String url;
    String userBarCode;
    boolean needLogin = false;
    boolean isPause = false;


    @Override
    protected int getContentRes() {
        return R.layout.activity_web_herbs;
    }

    @Override
    protected void initView(View rootView) {
        // The bar is shown before any load starts; startProgress feeds it percentages and
        // hindProgressBar hides it.
        progress.show();
        progress.setColor(getResources().getColor(R.color.color_911),
                getResources().getColor(R.color.color_f00));
        webView.getX5WebChromeClient().setWebListener(interWebListener);
        webView.getX5WebViewClient().setWebListener(interWebListener);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // This tests the url field, the last address this fragment requested, not the
                // finished page's address s; every address set in this class contains that host,
                // so the branch runs after each finished load.
                if (url.contains("herbs-map.example")){
                    llMenu.setVisibility(View.VISIBLE);
                    // Hide the site's own buttons once the page has rendered
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The 200 ms wait happens on a separate thread so the UI thread is
                                // not blocked, and the scripts are posted back because WebView
                                // calls must run on the UI thread.
                                Thread.sleep(200);
                                ThreadUtils.runOnUiThread(() -> {
                                    // Each script hides only the first element with that class
                                    // name.
                                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('exam-bt-wrap')[0].style.display='none'; })()");
                                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('scene-small-help-bt')[0].style.display='none'; })()");
                                    webView.loadUrl("javascript:(function() { document.getElementsByClassName('home-bt')[0].style.display='none'; })()");
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        // Only methods marked with the JavascriptInterface annotation can be called from page
        // script.
        webView.addJavascriptInterface(new JavascriptInterface(), "Android");
        webView.getSettings();
        url = "https://herbs-map.example/zcy_map?guest=1";
        webView.loadUrl(url);
    }

    /**
     * Each button stores its address in url before loading it, so the onPageFinished check matches
     * the current page.
     */
    @OnClick({R.id.bt_chandi, R.id.bt_zhizuo, R.id.bt_zhishi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_chandi:
                url = "https://herbs-map.example/zcy_map?guest=1";
                webView.loadUrl(url);
                break;
            case R.id.bt_zhizuo:
                url = "https://herbs-map.example/zcy_base?guest=1";
                webView.loadUrl(url);
                break;
            case R.id.bt_zhishi:
                url = "https://herbs-map.example/zcy_make?guest=1";
                webView.loadUrl(url);
                break;
        }
    }

    @Override
    public void onResume() {
        // This runs before super.onResume and before isPause is cleared, so only a resume that
        // follows a pause can close the host activity, and only while a login is required and no
        // user bar code is set.
        if (isPause && needLogin && TextUtils.isEmpty(userBarCode)) {
            mActivity.finish();
        }
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * A field initializer, so the listener exists before initView hands it to the web view.
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void hindProgressBar() {
            progress.hide();
            mCustomDialog.dismiss();
        }

        @Override
        public void showTitle(String title) {
        }

        @Override
        public void showErrorView(int type) {
            mCustomDialog.dismiss();
        }

        @Override
        public void startProgress(int newProgress) {
            progress.setWebProgress(newProgress);
        }
    };


    /**
     * The host activity's back handler calls this; the activity closes only when the web view has
     * no earlier page.
     */
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        try {
            if (webView != null) {
                // Loading is stopped and the child views removed before destroy; the field is then
                // set to null.
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // finally makes super.onDestroy run even if WebView teardown throws.
            super.onDestroy();
        }
    }

    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void back() {
            mActivity.finish();
        }

        @android.webkit.JavascriptInterface
        public String getDeviceId() {
            // Gives page script the device id kept by SpUtils.
            return SpUtils.getAndroidDeviceId();
        }
    }
}
