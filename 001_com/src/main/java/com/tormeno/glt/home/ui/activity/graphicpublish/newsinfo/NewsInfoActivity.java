/*
 * Hosts NewsInfoFragment: it uses activity_splash as its content layout and places a new fragment
 * through BaseActivity.setFragment when the view is set up.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish.newsinfo;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class NewsInfoActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new NewsInfoFragment());
    }
}
