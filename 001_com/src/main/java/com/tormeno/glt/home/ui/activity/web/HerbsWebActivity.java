package com.tormeno.glt.home.ui.activity.web;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class HerbsWebActivity extends BaseActivity {
    HerbsWebFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        baseFragment = new HerbsWebFragment();
        setFragment(baseFragment);
    }

    @Override
    public void onBackPressed() {
        // The fragment goes back a page, or closes the screen when there is none.
        if (null != baseFragment){
            baseFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
