/*
 * Hosts FaceDelFragment in the activity_splash layout, handing the Intent's "data" extra to
 * setFragment, which the fragment reads back from its arguments under that same key.
 */
package com.tormeno.glt.home.ui.activity.facedel;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class FaceDelActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        FaceDelFragment baseFragment = new FaceDelFragment();
        setFragment(baseFragment,getIntent().getSerializableExtra("data"));
    }
}
