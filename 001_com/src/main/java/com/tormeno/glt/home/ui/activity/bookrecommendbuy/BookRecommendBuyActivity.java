/*
 * Hosts the book recommend-buy screen by placing a BookRecommendBuyFragment in the activity's
 * layout and passing it the activity's type value.
 */
package com.tormeno.glt.home.ui.activity.bookrecommendbuy;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class BookRecommendBuyActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new BookRecommendBuyFragment(), getType());
    }
}
