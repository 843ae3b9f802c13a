/*
 * Opens the URL passed to start in an X5WebView and picks a mobile or desktop user agent from the
 * type extra. When the URL's query mentions a user bar code, the page is not loaded at once: the
 * activity registers with EventBus and opens the login screen, and webLogin later loads the page
 * with the bar code, company code and device id. When only a company code is mentioned, the query
 * is replaced by the company code and device id before loading.
 */
package com.tormeno.glt.home.ui.activity.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.WebLoginMsg;
import com.tormeno.glt.home.ui.activity.login.LoginActivity;
import com.tormeno.glt.home.utils.SpUtils;
import com.tencent.smtt.sdk.WebView;
import com.ycbjie.webviewlib.base.X5WebViewClient;
import com.ycbjie.webviewlib.inter.InterWebListener;
import com.ycbjie.webviewlib.view.X5WebView;
import com.ycbjie.webviewlib.widget.WebProgress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")
public class WebActivity extends BaseActivity {

    private X5WebView webView;
    private WebProgress progress;

    String url;
    String userBarCode;
    boolean needLogin = false;
    boolean isPause = false;

    @Override
    public int getContentView() {
        return R.layout.activity_web;
    }
    private String type = "";

    @Subscribe
    public void webLogin(WebLoginMsg loginMsg) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        String[] urlParts = url.split("[?]");
        // Once this is set, onResume no longer closes the screen.
        userBarCode = loginMsg.getUserBarCode();
        String code = SpUtils.getCode();
        String androidDeviceId = SpUtils.getAndroidDeviceId();
        String loginUrl = urlParts[0] + "?UserBarCode=" + userBarCode + "&CompanyCode=" + code + "&Code=" + androidDeviceId;
        webView.loadUrl(loginUrl + "&DeviceType=Android");
    }

    @Override
    public void initView() {
        webView =  findViewById(R.id.web_view);
        progress = findViewById(R.id.progress);
        progress.show();
        progress.setColor(getResources().getColor(R.color.color_911),
                getResources().getColor(R.color.color_f00));
        webView.getX5WebChromeClient().setWebListener(interWebListener);
        webView.getX5WebViewClient().setWebListener(interWebListener);
        // Returning false makes the web view load every navigation itself.
        webView.setWebViewClient(new X5WebViewClient(webView, mContext) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return false;
            }
        });
        webView.addJavascriptInterface(new JavascriptInterface(), "Android");
        webView.getSettings();
        type = getIntent().getStringExtra("type");
        // TextUtils.equals accepts null, so a missing type extra reaches the last branch, which
        // uses the same desktop string as pc.
        if(TextUtils.equals(type,"android")){
            webView.getSettings().setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 12_1_4 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/16D57 MicroMessenger/7.0.3(0x17000321) NetType/WIFI Language/zh_CN");
        }else if(TextUtils.equals(type,"pc")){
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Safari/537.36 Core/1.94.169.400 QQBrowser/11.0.5130.400");
        }else{
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/94.0.4606.71 Safari/537.36 Core/1.94.169.400 QQBrowser/11.0.5130.400");
        }
        url = getIntent().getStringExtra("url");
        // The url extra must be present; both key checks ignore case.
        if (url.toLowerCase().contains("userbarcode") || url.toLowerCase().contains("companycode")) {
            if (url.contains("?")){

                String[] urlParts = url.split("[?]");
                String query = urlParts[1];
                // A login takes precedence over the company-code case. The load is left to
                // webLogin, and the early return skips the dialog and the second registration
                // below.
                if (query.toLowerCase().contains("UserBarCode".toLowerCase())){
                    needLogin = true;
                    // webLogin must receive the login result
                    EventBus.getDefault().register(this);
                    LoginActivity.start(mContext, "web登录");
                    return;
                }
                String deviceQuery = "?" + "CompanyCode=" + SpUtils.getCode() + "&Code=" + SpUtils.getAndroidDeviceId();
                url = urlParts[0] + deviceQuery + "&DeviceType=Android";
            }
        }
        webView.loadUrl(url);
        mCustomDialog.show();
        // Each path through this method registers once, which matches the single unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // Only a resume that follows a pause can close the screen, so the first display never
        // does; a user who leaves login without a bar code ends up here.
        if (isPause && needLogin && TextUtils.isEmpty(userBarCode)) {
            finish();
        }
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void hindProgressBar() {
            // When loading ends, the bar is hidden and the dialog shown in initView is dismissed.
            progress.hide();
            mCustomDialog.dismiss();
        }

        @Override
        public void showTitle(String title) {
        }

        @Override
        public void showErrorView(int type) {
            // A load error also dismisses the dialog so it does not stay on screen.
            mCustomDialog.dismiss();
        }

        @Override
        public void startProgress(int newProgress) {
            progress.setWebProgress(newProgress);
        }
    };


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Follows the same rule as the back key.
     */
    public void bace(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /*** 销毁WebView */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Teardown errors are logged rather than rethrown, so super.onDestroy still runs.
        try {
            if (webView != null) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("X5WebViewActivity", e.getMessage());
        }
        super.onDestroy();
    }

    public class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void back() {
            finish();
        }
    }

    /**
     * Both extras are read in initView, and url must not be null.
     */
    public static void start(Context context, String url,String type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
}
