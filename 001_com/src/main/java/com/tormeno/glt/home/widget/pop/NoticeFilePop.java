/*
 * Shows a full-window viewer for a notice file, either an image in a zoomable PhotoView or a video
 * in a GSY player. Every dismissal, whether from the close icon, a tap on the photo, an outside
 * touch or the video finishing, runs one dismiss listener that clears isShow, releases all GSY
 * videos and calls the OnCloseListener given to the constructor. The view fields are filled in
 * getChildView, which the builder receives through setViewOnclickListener, and show and dismiss
 * depend on that lookup having run.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.CustomGSYVideoPlayer;

public class NoticeFilePop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private ImageView ivClose;
    private PhotoView photoView;
    private CustomGSYVideoPlayer gsyVideoPlayer;
    private OnCloseListener onCloseListener;

    public NoticeFilePop(Context context, OnCloseListener onCloseListener) {
        this.mContext = context;
        this.onCloseListener = onCloseListener;
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_file_img)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // Cleanup lives here instead of in dismiss(), so it also runs when the popup closes from
        // an outside touch or from the close icon and photo taps.
        this.mPopupWindow.setOnDismissListener(() -> {
            isShow = false;
            GSYVideoManager.releaseAllVideos();
            // The close listener may be null; in that case only the cleanup runs.
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void show(boolean isVideo, String url, View rootView) {
        if (isVideo) {
            gsyVideoPlayer.setVisibility(View.VISIBLE);
            // The player is reset before setUp so the state of a previously shown video does not
            // carry over.
            gsyVideoPlayer.onVideoReset();
            gsyVideoPlayer.setUp(url, true, null);
            gsyVideoPlayer.startPlayLogic();
            photoView.setVisibility(View.GONE);
        } else {
            photoView.setVisibility(View.VISIBLE);
            gsyVideoPlayer.setVisibility(View.GONE);
            Glide.with(mContext).load(url).into(photoView);
            // In image mode the player is released, since it stays in the layout even while
            // hidden.
            gsyVideoPlayer.release();
        }
        this.mPopupWindow.getController().setBackGroundLevel(0.5f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    public void dismiss() {
        // Hides the player before dismissing; the dismiss listener then releases the videos.
        gsyVideoPlayer.setVisibility(View.GONE);
        this.mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        ivClose = view.findViewById(R.id.iv_close);
        photoView = view.findViewById(R.id.photo_view);
        gsyVideoPlayer = view.findViewById(R.id.gsy_video_player);
        ivClose.setOnClickListener(view1 -> mPopupWindow.dismiss());
        photoView.setOnClickListener(view1 -> mPopupWindow.dismiss());
        // The fullscreen and back controls are hidden, leaving the close icon as the visible way
        // to exit.
        gsyVideoPlayer.getFullscreenButton().setVisibility(View.INVISIBLE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
        gsyVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // When a video finishes on its own the popup closes, which triggers the same
                // release and onClose as a manual close.
                NoticeFilePop.this.dismiss();
            }
        });
    }

    public interface OnCloseListener {
        void onClose();
    }
}
