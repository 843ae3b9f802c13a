/*
 * Shows the splash layout with a SignInFragment inside it and sends the back button to the
 * fragment's back method instead of finishing directly.
 */
package com.tormeno.glt.home.ui.activity.signin;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class SignInActivity extends BaseActivity {
    SignInFragment baseFragment;

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        baseFragment = new SignInFragment();
        setFragment(baseFragment);
    }

    @Override
    public void onBackPressed() {
        // If the fragment is missing, the back press does nothing at all.
        if (baseFragment != null) {
            baseFragment.back();
        }
    }
}
