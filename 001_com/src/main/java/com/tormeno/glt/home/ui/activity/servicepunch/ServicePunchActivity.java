/*
 * Screen that hosts a single ServicePunchFragment and hands back presses to it.
 */
package com.tormeno.glt.home.ui.activity.servicepunch;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 服务打卡
 */
public class ServicePunchActivity extends BaseActivity {
    @Override
    public int getContentView() {
        // The layout only serves as the container that setFragment fills.
        return R.layout.activity_splash;
    }

    ServicePunchFragment baseFragment;

    @Override
    public void initView() {
        // The reference is kept so back presses can be forwarded to the same fragment.
        setFragment(baseFragment = new ServicePunchFragment());
    }

    @Override
    public void onBackPressed() {
        if (baseFragment != null) {
            // super.onBackPressed is not called, so the screen closes only when the fragment's
            // back() finishes the activity.
            baseFragment.back();
        }
    }
}
