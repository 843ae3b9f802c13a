/*
 * Hosts UserBookInfoFragment, handing the intent's "type" extra to setFragment so the fragment can
 * read it back as its item id.
 */
package com.tormeno.glt.home.ui.activity.usersearch.userbookinfo;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class UserBookInfoActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new UserBookInfoFragment(), getIntent().getStringExtra("type"));
    }
}
