/*
 * Hosts the screen-saver video fragment in the splash layout, and releases every video when the
 * activity stops.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;

public class FastVideoActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        isScreenSaver = true;
        FastVideoFragment videoFragment = new FastVideoFragment();
        setFragment(videoFragment);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GSYVideoManager.releaseAllVideos();
    }
}
