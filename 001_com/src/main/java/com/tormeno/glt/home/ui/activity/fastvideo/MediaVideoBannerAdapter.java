/*
 * Feeds a looping banner with the files of one record, showing category 3 items as video players
 * and every other category as an image over a blurred backdrop. Each slot's view type is the
 * categoryid of the item at its real position, onCreateHolder turns that type into a holder, and
 * onBindView fills it. Bound video holders are kept in a map by adapter position, so callers can
 * fetch one with getVideoHolder or reset every mapped player with stopVideo.
 */
package com.tormeno.glt.home.ui.activity.fastvideo;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.fastvideo.holder.ImageHolder;
import com.tormeno.glt.home.ui.activity.fastvideo.holder.VideoHolder;
import com.tormeno.glt.home.widget.BlurTransformation;
import com.tormeno.glt.home.widget.loopView.adapter.BaseLoopViewAdapter;
import com.tormeno.glt.home.widget.loopView.util.LoopViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaVideoBannerAdapter extends BaseLoopViewAdapter<Video.DataBean.ListBean.AchieveFile, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Video holders keyed by the adapter position they were last bound at; entries are added on
     * bind and never removed here.
     */
    private Map<Integer, VideoHolder> videoHolderMap;

    public MediaVideoBannerAdapter(Context mContext, List<Video.DataBean.ListBean.AchieveFile> datas) {
        super(datas);
        this.context = mContext;
        videoHolderMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 3) {
            return new VideoHolder(LoopViewUtils.getView(parent, R.layout.item_fast_video));
        } else {
            return new ImageHolder(LoopViewUtils.getView(parent, R.layout.item_fast_image));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the looping position back to a data index before reading categoryid, so every
        // repeat of an item gets the same type; for example, a category 1 file gives type 1 and an
        // ImageHolder.
        return  getData(getRealPosition(position)).getCategoryid();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Video.DataBean.ListBean.AchieveFile data, int position, int size,int adapterPosition) {
        // Every non-3 type gets an ImageHolder, and each one is filled here.
        if (holder.getItemViewType() == 3) {
            VideoHolder videoHolder = (VideoHolder) holder;

            videoHolder.player.setUp(data.getAddress(), true, null);
            videoHolder.player.getBackButton().setVisibility(View.GONE);
            videoHolder.player.getTitleTextView().setVisibility(View.GONE);


            videoHolder.player.getFullscreenButton().setVisibility(View.INVISIBLE);

            // Recorded so that getVideoHolder and stopVideo can reach this player later.
            videoHolderMap.put(adapterPosition, videoHolder);
        } else {
            ImageHolder imageHolder = (ImageHolder) holder;
            Glide.with(imageHolder.ivBg).load(data.getAddress())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 3))).into(imageHolder.ivBg);
            Glide.with(imageHolder.imageView).load(data.getAddress()).into(imageHolder.imageView);
        }
    }

    public VideoHolder getVideoHolder(Integer position) {
        return videoHolderMap.get(position);
    }

    public void stopVideo() {
        for (Integer key : videoHolderMap.keySet()) {
            // Each reset is caught on its own, so one failing player does not stop the rest from
            // being reset.
            try {

                if (getVideoHolder(key) != null) {
                 getVideoHolder(key).player.onVideoReset();
                }
            } catch (Throwable e) {
                Log.e("VideoBannerError", "停止视频播放出错 " + e.getLocalizedMessage());
            }
        }
    }

    public interface OnBannerVideoPlayListener {
        void onVideoPlayStart();
        void onVideoPlayComplete();
    }
}
