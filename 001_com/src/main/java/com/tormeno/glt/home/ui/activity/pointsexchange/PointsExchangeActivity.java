/*
 * Hosts PointsExchangeFragment in the activity_splash layout, handing setFragment the Intent's
 * "data" extra, which the fragment reads back as a UserInfoBean.DataBean.
 */
package com.tormeno.glt.home.ui.activity.pointsexchange;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 积分兑换
 */
public class PointsExchangeActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        PointsExchangeFragment fragment = new PointsExchangeFragment();
        setFragment(fragment, getIntent().getSerializableExtra("data"));
    }
}
