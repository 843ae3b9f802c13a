package com.tormeno.glt.home.ui.activity.chineseonline;

import android.content.Context;
import android.content.Intent;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.mvp.MVPBaseActivity;
import com.tormeno.glt.home.ui.activity.web.WebActivity;

/**
 * Chinese-online e-library: asks the server for the library's address (getzwzxurl) and opens it
 * for the reader who logged in, whose barcode is appended to the address. Any failure is shown
 * and the screen closes.
 */
public class ChineseOnlineActivity extends MVPBaseActivity<ChineseOnlineContract.View, ChineseOnlinePresenter>
        implements ChineseOnlineContract.View {

    private String userBarCode;

    public static void start(Context context, String userBarCode) {
        Intent intent = new Intent(context, ChineseOnlineActivity.class);
        intent.putExtra("userBarCode", userBarCode);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        userBarCode = getIntent().getStringExtra("userBarCode");
        mPresenter.loadUrl();
    }

    @Override
    public void onComplete(String url) {
        WebActivity.start(mContext, url + userBarCode, "");
        finish();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        finish();
    }
}
