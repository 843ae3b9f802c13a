/*
 * Shows the book-detail screen by copying the launching intent's "type" string and "hide" flag
 * into a new BookInfoFragment's arguments and handing that fragment to setFragment.
 */
package com.tormeno.glt.home.ui.activity.bookinfo;

import android.os.Bundle;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 图书详情
 */
public class BookInfoActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        String type = getIntent().getStringExtra("type");
        // With no "hide" extra the flag defaults to true, so the fragment hides its reserve
        // button.
        boolean hide = getIntent().getBooleanExtra("hide", true);
        BookInfoFragment contentFragment = new BookInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putBoolean("hide", hide);
        contentFragment.setArguments(bundle);
        setFragment(contentFragment);

    }

}
