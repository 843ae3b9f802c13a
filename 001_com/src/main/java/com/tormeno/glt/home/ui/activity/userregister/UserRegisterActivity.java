/*
 * Hosts UserRegisterFragment as its only content, reusing the splash layout as the fragment
 * container.
 */
package com.tormeno.glt.home.ui.activity.userregister;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class UserRegisterActivity extends BaseActivity {


    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new UserRegisterFragment());
    }
}
