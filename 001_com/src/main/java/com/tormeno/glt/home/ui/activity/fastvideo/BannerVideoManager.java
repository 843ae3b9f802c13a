package com.tormeno.glt.home.ui.activity.fastvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tormeno.glt.home.ui.activity.fastvideo.holder.VideoHolder;
import com.tormeno.glt.home.widget.loopView.LoopView;

import java.util.List;

/**
 * Drives the looping banner of the knowledge posters, whose own auto-loop is off: an image page
 * stays pageChangeMillis, a video page starts playing videoPlayLoadWait after it is shown (so its
 * holder is bound by then) and moves on when the video ends or fails. A lone video plays again.
 */
public class BannerVideoManager {
    /**
     * The adapter's view type for a video file (categoryid 3).
     */
    private static final int TYPE_VIDEO = 3;

    private final LoopView loopView;
    private final MediaVideoBannerAdapter adapter;
    private List<Video.DataBean.ListBean.AchieveFile> list;
    private int pageChangeMillis = 5000;
    private int videoPlayLoadWait = 1000;
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            loopView.setCurrentItem(loopView.getCurrentItem() + 1);
        }
    };
    private final Runnable playVideo = new Runnable() {
        @Override
        public void run() {
            playCurrentVideo();
        }
    };

    public BannerVideoManager(Context context, LoopView loopView, MediaVideoBannerAdapter adapter, List<Video.DataBean.ListBean.AchieveFile> list) {
        this.loopView = loopView;
        this.adapter = adapter;
        this.list = list;
        loopView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage();
            }
        });
    }

    public void setPageChangeMillis(int pageChangeMillis) {
        this.pageChangeMillis = pageChangeMillis;
    }

    public void setVideoPlayLoadWait(int videoPlayLoadWait) {
        this.videoPlayLoadWait = videoPlayLoadWait;
    }

    public void setList(List<Video.DataBean.ListBean.AchieveFile> list) {
        this.list = list;
    }

    public void onResume() {
        paused = false;
        showPage();
    }

    public void onPause() {
        paused = true;
        stop();
    }

    public void onDetachedFromWindow() {
        onPause();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the timer and the players before the adapter gets new data.
     */
    public void stopBeforeChangeResource() {
        stop();
    }

    /**
     * Starts again on the current page once the adapter has the new data.
     */
    public void startAlterChangeResource() {
        showPage();
    }

    private void stop() {
        handler.removeCallbacks(nextPage);
        handler.removeCallbacks(playVideo);
        adapter.stopVideo();
    }

    private void showPage() {
        stop();
        if (paused || list.isEmpty()) {
            return;
        }
        if (adapter.getItemViewType(loopView.getCurrentItem()) == TYPE_VIDEO) {
            handler.postDelayed(playVideo, videoPlayLoadWait);
        } else if (list.size() > 1) {
            handler.postDelayed(nextPage, pageChangeMillis);
        }
    }

    private void playCurrentVideo() {
        VideoHolder videoHolder = adapter.getVideoHolder(loopView.getCurrentItem());
        if (videoHolder == null) {
            // Not bound yet: the page is left like an image page.
            if (list.size() > 1) {
                handler.postDelayed(nextPage, pageChangeMillis);
            }
            return;
        }
        videoHolder.player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (list.size() > 1) {
                    nextPage.run();
                } else {
                    showPage();
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                // A video that cannot play does not hold the loop up; a lone one stays stopped.
                if (list.size() > 1) {
                    nextPage.run();
                }
            }
        });
        videoHolder.player.startPlayLogic();
    }
}
