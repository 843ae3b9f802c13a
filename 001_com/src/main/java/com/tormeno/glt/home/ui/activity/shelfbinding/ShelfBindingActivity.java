/*
 * Hosts a ShelfBindingFragment and passes it every key event before normal dispatch, so keystrokes
 * from a key-emulating scanner reach the fragment's barcode handling.
 */
package com.tormeno.glt.home.ui.activity.shelfbinding;

import android.view.KeyEvent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class ShelfBindingActivity extends CloudBaseActivity {
    ShelfBindingFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(baseFragment = new ShelfBindingFragment());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Skips forwarding for any key event that arrives before initView has assigned the
        // fragment.
        if (baseFragment != null) {
            baseFragment.onKeyDownChild(event);
        }
        return super.dispatchKeyEvent(event);
    }
}
