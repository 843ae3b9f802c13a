/*
 * Shows a wrap-content popup, centered, with a stop button and a clear button. getChildView keeps
 * the stop button and makes the clear button only dismiss. show then attaches the caller's
 * listener to the stop button, so show relies on getChildView having set btStop. isShow is set in
 * show and cleared by the dismiss listener.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tormeno.glt.home.R;

public class DisinfectStopPop implements CommonPopupWindow.ViewInterface {

    private Context mContext; //上下文
    private CommonPopupWindow mPopupWindow; //popupWindow
    private boolean isShow = false; //是否正在显示

    /**
     * Set in getChildView; its click handler is replaced on every show call.
     */
    private Button btStop;

    public DisinfectStopPop(Context mContext) {
        this.mContext = mContext;
        this.mPopupWindow = new CommonPopupWindow.Builder(mContext) //构造popupWindow
                .setView(R.layout.pop_disinfect_stop)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window_bottom)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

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

    public void show(View view, OnClickListener listener) {
        // Each show replaces the previous handler, so only the latest listener is called. Tapping
        // stop dismisses first and then calls stop.
        btStop.setOnClickListener(v -> {
            dismiss();
            listener.stop();
        });

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0); //设置要显示的view
        // Cleared again by the dismiss listener, whether the popup closes via stop, clear, dismiss
        // or an outside touch.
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
        btStop = view.findViewById(R.id.bt_stop);
        // Clear closes the popup without calling the listener.
        view.findViewById(R.id.bt_clear).setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public interface OnClickListener {
        void stop();
    }
}
