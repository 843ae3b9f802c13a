/*
 * Hosts GymsigninFragment and hands it whatever Serializable the launching intent put under
 * "data".
 */
package com.tormeno.glt.home.ui.activity.gymsignin;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class GymSignInActivity extends BaseActivity {

    GymsigninFragment gymsigninFragment=new GymsigninFragment();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }



    @Override
    public void initView() {
        setFragment(gymsigninFragment,getIntent().getSerializableExtra("data"));

    }
}
