/*
 * Shows a centered popup with a message and two buttons, built on CommonPopupWindow. The
 * constructor builds the window with this object as its ViewInterface, and getChildView stores the
 * text view and buttons that show() fills in, so show() relies on that callback having run first.
 * Each show() sets the message, rebinds both buttons, displays the window over rootView and marks
 * it shown, and the dismiss listener clears that mark.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;

public class MessagePop implements CommonPopupWindow.ViewInterface {
    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private TextView mtitle,mMsg,bt_confirm;
    /**
     * Public so callers can reach the cancel button, though show() replaces its click listener
     * each time.
     */
    public TextView clance;

    /**
     * Set by show() and cleared by the dismiss listener, so it also turns false when either button
     * closes the popup.
     */
    private boolean isShow = false;

    public MessagePop(Context context) {
        mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_two_button_ts)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * onConfirmListener must be non-null, because the confirm button calls it without a check; it
     * runs before the popup is dismissed, and a later show() replaces it.
     */
    public void show(View rootView, String msg, OnConfirmListener onConfirmListener){
        mMsg.setText(msg);
        clance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmListener.onClick();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        // 显示的时候，按钮需要的监听单独处理
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        mtitle = view.findViewById(R.id.tv_title);
        mMsg = view.findViewById(R.id.tv_msg);
        clance = view.findViewById(R.id.bt_clear);
        bt_confirm = view.findViewById(R.id.bt_confirm);
    }

    public interface OnConfirmListener{
        void onClick();
    }
}
