/*
 * Shows the event detail screen by placing a new EventDetailsFragment through setFragment with
 * getType(), inside the activity_splash layout.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventdetails;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class EventDetailsActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new EventDetailsFragment(),getType());
    }

}
