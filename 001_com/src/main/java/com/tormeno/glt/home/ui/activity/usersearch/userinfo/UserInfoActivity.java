/*
 * Shows UserInfoFragment inside the activity_splash layout and passes it the intent's serializable
 * "data" extra through setFragment.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userinfo;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class UserInfoActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new UserInfoFragment(),getIntent().getSerializableExtra("data"));
    }
}
