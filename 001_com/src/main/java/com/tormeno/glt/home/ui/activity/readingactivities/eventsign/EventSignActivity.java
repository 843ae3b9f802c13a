/*
 * Hosts an EventSignFragment created with the value from getType. It forwards every key event to
 * that fragment before normal dispatch.
 */
package com.tormeno.glt.home.ui.activity.readingactivities.eventsign;

import android.view.KeyEvent;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class EventSignActivity extends BaseActivity {
    EventSignFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The reference is kept so that dispatchKeyEvent can reach the fragment.
        setFragment(baseFragment = new EventSignFragment(), getType());
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each event first, but super still dispatches it, so nothing is
        // consumed here.
        if (baseFragment != null)
        baseFragment.onKeyDownChild(event);
        return super.dispatchKeyEvent(event);
    }
}
