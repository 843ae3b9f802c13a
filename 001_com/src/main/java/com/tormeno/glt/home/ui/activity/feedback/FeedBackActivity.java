/*
 * Hosts the feedback screen by placing FeedBackFragment into the activity's content layout during
 * view setup.
 */
package com.tormeno.glt.home.ui.activity.feedback;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class FeedBackActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new FeedBackFragment());
    }
}
