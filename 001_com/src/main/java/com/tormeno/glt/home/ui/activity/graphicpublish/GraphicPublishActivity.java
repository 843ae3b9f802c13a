/*
 * Hosts the news screen by handing a new GraphicPublishFragment to setFragment once initView runs,
 * inside the layout returned by getContentView.
 */
package com.tormeno.glt.home.ui.activity.graphicpublish;

import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class GraphicPublishActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        setFragment(new GraphicPublishFragment());
    }
}
