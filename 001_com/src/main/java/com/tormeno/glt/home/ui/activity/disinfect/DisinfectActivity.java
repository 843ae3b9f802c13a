/*
 * Hosts the disinfection screen: it uses the splash layout and hands all content to a new
 * DisinfectFragment.
 */
package com.tormeno.glt.home.ui.activity.disinfect;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class DisinfectActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new DisinfectFragment());
    }
}
