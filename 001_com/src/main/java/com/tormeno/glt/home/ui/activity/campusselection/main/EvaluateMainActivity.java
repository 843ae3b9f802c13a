/*
 * Hosts EvaluateMainFragment inside the activity_splash layout through the base class's
 * setFragment; its key-event override only forwards to the superclass.
 */
package com.tormeno.glt.home.ui.activity.campusselection.main;

import android.view.KeyEvent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class EvaluateMainActivity extends CloudBaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new EvaluateMainFragment());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

}
