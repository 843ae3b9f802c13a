/*
 * Hosts a FloatingCabinetFragment in a CloudBaseActivity with the activity_splash layout, handing
 * the fragment to setFragment in initView.
 */
package com.tormeno.glt.home.ui.activity.floatingcabinet;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

/**
 * 浮动柜
 */
public class FloatingCabinetActivity extends CloudBaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new FloatingCabinetFragment());
    }
}
