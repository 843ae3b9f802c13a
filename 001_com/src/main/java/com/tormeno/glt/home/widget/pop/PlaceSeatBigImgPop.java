/*
 * Shows one image in a zoomable PhotoView inside a full-screen popup, with the screen behind
 * dimmed. The constructor builds the popup and registers this object as its view callback.
 * getChildView binds the PhotoView and makes a tap anywhere on the root layout close the popup.
 * show loads the URL with Glide, so it depends on photoView having been bound there first, then
 * displays the popup centred and sets isShow.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class PlaceSeatBigImgPop implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private PhotoView photoView;

    public PlaceSeatBigImgPop(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_place_big_img)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // The flag is cleared in the dismiss listener rather than in dismiss(), so closing by an
        // outside touch or a root tap also resets it.
        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }


    public boolean isShow() {
        return isShow;
    }

    public void show(String url, View rootView) {

        Glide.with(mContext).load(url).into(photoView);

        mPopupWindow.getController().setBackGroundLevel(0.7f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        photoView = view.findViewById(R.id.photo_view);
        view.findViewById(R.id.root).setOnClickListener(v -> mPopupWindow.dismiss());
    }



}
