package com.tormeno.glt.home.widget.loopView;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

import java.util.List;

/**
 * Drives a looping banner of images and videos whose own auto-loop is off: an image page
 * stays pageChangeMillis, a video page starts playing videoPlayLoadWait after it is shown (so its
 * holder is bound by then) and moves on when the video ends or fails. A lone video plays again.
 * Subclasses tell a video page and its player from their adapter.
 */
public abstract class VideoLoopManager {
    private final LoopView loopView;
    private final int videoType;
    private List<?> list;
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

    /**
     * @param videoType the adapter's view type of a video page
     */
    protected VideoLoopManager(LoopView loopView, int videoType, List<?> list) {
        this.loopView = loopView;
        this.videoType = videoType;
        this.list = list;
        loopView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage();
            }
        });
    }

    protected abstract int getItemViewType(int position);

    /**
     * The player of the video page at position, or null while that page is not bound.
     */
    protected abstract CustomGSYVideoPlayer getPlayer(int position);

    protected abstract void stopVideo();

    protected void setItems(List<?> list) {
        this.list = list;
    }

    public void setPageChangeMillis(int pageChangeMillis) {
        this.pageChangeMillis = pageChangeMillis;
    }

    public void setVideoPlayLoadWait(int videoPlayLoadWait) {
        this.videoPlayLoadWait = videoPlayLoadWait;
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

    protected void stop() {
        handler.removeCallbacks(nextPage);
        handler.removeCallbacks(playVideo);
        stopVideo();
    }

    protected void showPage() {
        stop();
        if (paused || list.isEmpty()) {
            return;
        }
        if (getItemViewType(loopView.getCurrentItem()) == videoType) {
            handler.postDelayed(playVideo, videoPlayLoadWait);
        } else if (list.size() > 1) {
            handler.postDelayed(nextPage, pageChangeMillis);
        }
    }

    private void playCurrentVideo() {
        CustomGSYVideoPlayer player = getPlayer(loopView.getCurrentItem());
        if (player == null) {
            // Not bound yet: the page is left like an image page.
            if (list.size() > 1) {
                handler.postDelayed(nextPage, pageChangeMillis);
            }
            return;
        }
        player.setVideoAllCallBack(new GSYSampleCallBack() {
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
        player.startPlayLogic();
    }
}
