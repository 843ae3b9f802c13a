/*
 * Hosts SeatReservationFragment in the activity_splash layout, passing the intent's serializable
 * "data" extra through setFragment.
 */
package com.tormeno.glt.home.ui.activity.seatreservation;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class SeatReservationActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new SeatReservationFragment(), getIntent().getSerializableExtra("data"));
    }

}
