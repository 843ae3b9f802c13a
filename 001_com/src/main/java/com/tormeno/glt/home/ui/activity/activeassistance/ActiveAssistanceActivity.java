/*
 * Shows ActiveAssistanceFragment inside the splash layout, with the back button hidden and the
 * screensaver flag set.
 */
package com.tormeno.glt.home.ui.activity.activeassistance;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 活动积分入口
 */
public class ActiveAssistanceActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        isShowBack = false;
        isScreenSaver = true;
        ActiveAssistanceFragment activeAssistanceFragment = new ActiveAssistanceFragment();
        setFragment(activeAssistanceFragment);
    }
}
