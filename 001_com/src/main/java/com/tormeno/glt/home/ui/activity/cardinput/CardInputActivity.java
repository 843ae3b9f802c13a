/*
 * Hosts a CardInputFragment in the activity_splash layout and keeps a reference to it, so the back
 * key goes to the fragment, which closes its dialog or finishes the activity.
 */
package com.tormeno.glt.home.ui.activity.cardinput;

import android.view.KeyEvent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class CardInputActivity extends CloudBaseActivity {
    CardInputFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(baseFragment = new CardInputFragment());
    }

    @Override
    public void onBackPressed() {
        baseFragment.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

}
