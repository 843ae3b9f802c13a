/*
 * Hosts the ACS book search screen by placing a BookSearchAcsFragment in the base activity's
 * layout.
 */
package com.tormeno.glt.home.ui.activity.booksearch_acs;

import android.view.KeyEvent;

import com.tormeno.glt.home.CloudBaseActivity;
import com.tormeno.glt.home.R;

public class BookSearchAcsActivity extends CloudBaseActivity {
    @Override
    public int getContentView() {
        // The splash layout serves only as the container that setFragment fills.
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new BookSearchAcsFragment());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }
}
