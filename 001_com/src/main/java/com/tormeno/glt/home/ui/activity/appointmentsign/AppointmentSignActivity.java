/*
 * Shows the appointment and sign-in screen by using the splash layout as content and setting an
 * AppointmentSignFragment into it during view setup.
 */
package com.tormeno.glt.home.ui.activity.appointmentsign;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class AppointmentSignActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new AppointmentSignFragment());
    }
}
