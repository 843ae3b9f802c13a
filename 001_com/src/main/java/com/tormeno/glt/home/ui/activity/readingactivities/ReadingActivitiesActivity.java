/*
 * Supplies this screen's layout and, during view setup, hands its content to a new
 * ReadingActivitiesFragment through the base class's setFragment.
 */
package com.tormeno.glt.home.ui.activity.readingactivities;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class ReadingActivitiesActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new ReadingActivitiesFragment());
    }
}
