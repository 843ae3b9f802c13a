/*
 * Hosts GymvolunteerFragment on the activity_splash layout, passing setFragment the intent's
 * serializable "data" extra together with the fragment.
 */
package com.tormeno.glt.home.ui.activity.gymvolunteer;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class GymvolunteerActivity extends BaseActivity {

    GymvolunteerFragment gymvolunteerFragment = new GymvolunteerFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(gymvolunteerFragment, getIntent().getSerializableExtra("data"));
    }
}
