/*
 * Plays a single video in a CustomGSYVideoPlayer with its back and fullscreen buttons hidden. The
 * player is set up and started on every resume, released on every pause, and all GSY videos are
 * released on destroy. The video comes from getType(), which BaseActivity supplies.
 */
package com.tormeno.glt.home.ui.activity.videoplay;

import android.view.View;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tormeno.glt.home.BaseActivity;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.nice_video_player)
    CustomGSYVideoPlayer mNiceVideoPlayer;


    @Override
    public int getContentView() {
        return R.layout.activity_video_play;
    }


    @Override
    public void initView() {
        // The title is set to an empty string.
        initTitle("");
        this.mNiceVideoPlayer.getBackButton().setVisibility(View.GONE);
        this.mNiceVideoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);

    }


    @Override
    protected void onResume() {
        // The player is set up and started before super.onResume, so each return to the screen
        // restarts from setUp.
        playVisibleVideo();
        super.onResume();
    }

    private void playVisibleVideo() {
        // The arguments are the URL from getType(), false for cache-while-playing and no title.
        this.mNiceVideoPlayer.setUp(getType(), false, null);
        this.mNiceVideoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause frees the player, which is why onResume must call setUp again.
        mNiceVideoPlayer.release();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases every GSY player through the shared manager, not only this one.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes directly rather than letting the player handle back first.
        finish();

    }
}
