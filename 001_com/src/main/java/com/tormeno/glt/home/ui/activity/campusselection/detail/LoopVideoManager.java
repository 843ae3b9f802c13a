/*
 * Adapts VideoLoopManager to a MediaVideoAdapter. View types, players and stopping are all
 * delegated to the adapter, and this subclass adds no state besides that adapter.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import android.content.Context;

import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.campusselection.detail.viewholder.VideoHolder;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;
import com.tormeno.glt.home.widget.loopView.LoopView;
import com.tormeno.glt.home.widget.loopView.VideoLoopManager;

import java.util.List;

/**
 * Drives the looping media of a selection entry (see VideoLoopManager).
 */
public class LoopVideoManager extends VideoLoopManager {
    /**
     * The adapter's view type for a video (isImg false).
     */
    private static final int TYPE_VIDEO = 1;

    private final MediaVideoAdapter adapter;

    public LoopVideoManager(Context context, LoopView loopView, MediaVideoAdapter adapter, List<EvaluateWorksBean.DataBean.ListBean.ImgListBean> list) {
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
        // Yields null when the adapter has no holder for the position, rather than failing.
        return videoHolder == null ? null : videoHolder.player;
    }

    @Override
    protected void stopVideo() {
        adapter.stopVideo();
    }
}
