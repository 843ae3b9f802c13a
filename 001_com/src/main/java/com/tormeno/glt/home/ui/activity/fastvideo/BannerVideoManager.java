package com.tormeno.glt.home.ui.activity.fastvideo;

import android.content.Context;

import com.tormeno.glt.home.ui.activity.fastvideo.holder.VideoHolder;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;
import com.tormeno.glt.home.widget.loopView.LoopView;
import com.tormeno.glt.home.widget.loopView.VideoLoopManager;

import java.util.List;

/**
 * Drives the looping banner of the knowledge posters (see VideoLoopManager).
 */
public class BannerVideoManager extends VideoLoopManager {
    /**
     * The adapter's view type for a video file (categoryid 3).
     */
    private static final int TYPE_VIDEO = 3;

    private final MediaVideoBannerAdapter adapter;

    public BannerVideoManager(Context context, LoopView loopView, MediaVideoBannerAdapter adapter, List<Video.DataBean.ListBean.AchieveFile> list) {
        super(loopView, TYPE_VIDEO, list);
        this.adapter = adapter;
    }

    @Override
    protected int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    protected CustomGSYVideoPlayer getPlayer(int position) {
        VideoHolder videoHolder = adapter.getVideoHolder(position);
        return videoHolder == null ? null : videoHolder.player;
    }

    @Override
    protected void stopVideo() {
        adapter.stopVideo();
    }

    public void setList(List<Video.DataBean.ListBean.AchieveFile> list) {
        setItems(list);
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
}
