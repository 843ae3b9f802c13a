/*
 * Drives a looping banner whose items are either videos or images. getItemViewType maps each
 * looped position to its data item and returns 1 for a video or 0 for an image. onCreateHolder
 * builds the matching holder from that type. onBindView then configures the video player or loads
 * the image with Glide. Each bound video holder is recorded by position, so getVideoHolder can
 * find it later and stopVideo can release every player recorded so far.
 */
package com.tormeno.glt.home.ui.activity.campusselection.detail;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.ui.activity.fastvideo.holder.ImageHolder;
import com.tormeno.glt.home.ui.activity.campusselection.detail.viewholder.VideoHolder;
import com.tormeno.glt.home.widget.loopView.adapter.BaseLoopViewAdapter;
import com.tormeno.glt.home.widget.loopView.util.LoopViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaVideoAdapter extends BaseLoopViewAdapter<EvaluateWorksBean.DataBean.ListBean.ImgListBean, RecyclerView.ViewHolder> {

    /**
     * Keyed by the mPosition passed to onBindView. A rebind at the same position replaces the old
     * entry, and nothing removes entries, so the map keeps growing with each new position.
     */
    private Map<Integer, VideoHolder> videoHolderMap;
    private Context context;

    public MediaVideoAdapter(Context context, List<EvaluateWorksBean.DataBean.ListBean.ImgListBean> mDatas) {
        super(mDatas);
        this.context = context;
        videoHolderMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup container, int viewtype) {

        // 1 is the video value from getItemViewType; any other type, including 0 for images, falls
        // through to an ImageHolder.
        if (viewtype == 1){
            return new VideoHolder(LoopViewUtils.getView(container,R.layout.banner_video));
        }else {
            return new ImageHolder(LoopViewUtils.getView(container, R.layout.banner_image));
        }

    }

    @Override
    public int getItemViewType(int mPosition) {
        // mPosition counts looped slots, so getRealPosition first folds it back into a valid index
        // of the data list before the item is read.
        EvaluateWorksBean.DataBean.ListBean.ImgListBean itemBean = getData(getRealPosition(mPosition));
        boolean isImg = itemBean.getIsImg();
        if (!isImg) {
            // 视频
            return 1;
        } else {
            // 图片
            return 0;
        }
    }

    @Override
    public void onBindView(final RecyclerView.ViewHolder holder, final EvaluateWorksBean.DataBean.ListBean.ImgListBean bean, int realPosition, int mDatasSize, final int mPosition) {

        // The holder was created for this same view type, so the cast to VideoHolder or
        // ImageHolder matches what onCreateHolder built.
        if (holder.getItemViewType() == 1){
            final VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.player.setUp(bean.getAddress(),true,null);
            videoHolder.player.getBackButton().setVisibility(View.GONE);
            videoHolder.player.getTitleTextView().setVisibility(View.GONE);
            videoHolder.player.setShowFullAnimation(false);
            videoHolder.player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only enters fullscreen from the normal window; a tap while already
                    // fullscreen does nothing in this listener.
                    if (!videoHolder.player.isIfCurrentIsFullscreen()) {
                        videoHolder.player.startWindowFullscreen(context, false, false);
                    }
                }
            });
            // 添加到播放器集合中
            videoHolderMap.put(mPosition, videoHolder);
        }else {
            final ImageHolder imageHolder = (ImageHolder) holder;
            Glide.with(imageHolder.itemView)
                    .load(bean.getAddress())
                    .into(imageHolder.imageView);
        }
    }

    public interface OnBannerVideoPlayListener {

        /**
         * 播放结束回调
         */
        void onVideoPlayComplete();

        /**
         * 开始播放
         */
        void onVideoPlayStart();

    }
    /**
     * 根据当前position获取视频View
     * 这里面存放该类生成的所有media 自行根据position对应获取
     */
    public VideoHolder getVideoHolder(Integer position) {
        // Returns null for positions never bound as video, such as image slots or slots not yet
        // shown.
        return videoHolderMap.get(position);
    }

    public void stopVideo() {
        for (Integer key : videoHolderMap.keySet()) {
            // Each release is wrapped on its own, so a failing player is logged and the loop still
            // releases the rest; the map itself is left unchanged.
            try {
                if (getVideoHolder(key) != null) {
                    getVideoHolder(key).player.release();
                }
            } catch (Throwable e) {
                Log.e("VideoBannerError", "停止视频播放出错 " + e.getLocalizedMessage());
            }
        }

    }

}
