/*
 * Hosts the live statistics screen by inflating its layout and handing the whole screen to one
 * CounterFragment through setFragment.
 */
package com.tormeno.glt.home.ui.activity.counter;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

/**
 * 功能描述：显示实时数据的activity,包括图表，进馆，出馆等
 */

public class CounterActivity extends BaseActivity{

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new CounterFragment());
    }
}
