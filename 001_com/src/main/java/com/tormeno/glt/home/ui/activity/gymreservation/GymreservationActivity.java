/*
 * Hosts GymreservationFragment in an activity: getContentView supplies the layout and initView
 * hands the fragment to setFragment.
 */
package com.tormeno.glt.home.ui.activity.gymreservation;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class GymreservationActivity extends BaseActivity {

    GymreservationFragment gymreservationFragment = new GymreservationFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(gymreservationFragment);
    }
}
