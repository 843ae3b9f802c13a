/*
 * Hosts BookInfoFragment inside the splash layout and forwards the "type" and "UnionNo" intent
 * extras to it, unchanged, as fragment arguments.
 */
package com.tormeno.glt.home.ui.activity.UnionSchool.bookinfo;

import android.os.Bundle;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * description: 联校 书籍信息页面
 */

public class BookInfoActivity extends BaseActivity {


    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // A missing extra gives null, and that null is passed on as is.
        String type = getIntent().getStringExtra("type");
        String UnionNo = getIntent().getStringExtra("UnionNo");
        BookInfoFragment baseFragment = new BookInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("UnionNo", UnionNo);
        baseFragment.setArguments(bundle);
        setFragment(baseFragment);
    }
}
