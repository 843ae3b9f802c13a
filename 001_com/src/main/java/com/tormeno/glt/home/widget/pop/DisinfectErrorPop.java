/*
 * Shows a full-window error popup with a message, a retry button and a cancel button. show sets
 * the message and rebinds retry to dismiss the popup and then call the caller's reTry; cancel,
 * wired once in getChildView, only dismisses. The views are looked up in getChildView, which the
 * builder receives through setViewOnclickListener, and show depends on that lookup having run.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class DisinfectErrorPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private Button bt_retry;
    private TextView tv_msg;

    public DisinfectErrorPop(Context context) {
        this.mContext = context;
        // MATCH_PARENT both ways, so the popup covers the whole window.
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_disinfect_error)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // Clears the flag on every dismissal, including an outside touch.
        this.mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void show(String msg, View rootView, OnClickListener onClickListener) {
        tv_msg.setText(msg);
        // Replaced on each show, so only the latest caller's reTry runs; the popup is dismissed
        // before reTry is called.
        bt_retry.setOnClickListener(view -> {
            this.dismiss();
            onClickListener.reTry();
        });
        this.mPopupWindow.getController().setBackGroundLevel(0.5f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    public void dismiss() {
        this.mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tv_msg = view.findViewById(R.id.tv_msg);
        bt_retry = view.findViewById(R.id.bt_retry);
        // Cancel closes the popup without calling reTry.
        view.findViewById(R.id.bt_qx).setOnClickListener((view1) -> {
            this.mPopupWindow.dismiss();
        });
    }

    public interface OnClickListener {
        void reTry();
    }
}
