/*
 * Builds a popup from the pop_disinfect_opening layout and shows it centered. The animated message
 * comes from the layout's own text. CommonPopupWindow's builder receives this object as its view
 * callback, through which getChildView gets the inflated view. isShow is set true in show and
 * cleared by the dismiss listener.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tormeno.glt.home.R;

/**
 * Popup sized MATCH_PARENT both ways. Unlike the stop popup, it has no buttons and no callback.
 */
public class DisinfectOpeningPop implements CommonPopupWindow.ViewInterface {

    private Context mContext; //上下文
    private CommonPopupWindow mPopupWindow; //popupWindow
    /**
     * Tracks only showings started through show; cleared by the dismiss listener set in the
     * constructor.
     */
    private boolean isShow = false; //是否正在显示

    public DisinfectOpeningPop(Context mContext) {
        this.mContext = mContext;
        this.mPopupWindow = new CommonPopupWindow.Builder(mContext) //构造popupWindow
                .setView(R.layout.pop_disinfect_opening)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        // Also runs when the popup closes from an outside touch, which setOutsideTouchable(true)
        // allows, so the flag stays in step however it closes.
        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    /**
     * popupWindow是否正在显示
     *
     * @return 是否正在显示
     */
    public boolean isShow() {
        return isShow;
    }

    public void show(View view) {
            // Passes 0.5f as the controller's background level before the window is shown.
            mPopupWindow.getController().setBackGroundLevel(0.5f);
            mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0); //设置要显示的view
            isShow = true;
    }

    /**
     * 销毁弹出框
     */
    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        JumpTextView tvMsg = view.findViewById(R.id.tv_msg);
        // Feeds the text already set in the layout back into setJumpText, so changing the message
        // means editing the layout resource.
        tvMsg.setJumpText(tvMsg.getText().toString());
    }

    public interface OnClickListener {
        void stop();
    }
}
