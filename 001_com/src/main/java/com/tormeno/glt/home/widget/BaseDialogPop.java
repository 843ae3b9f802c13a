/*
 * Wraps a CommonPopupWindow as a centred dialog with a title, a message, a cancel button and a
 * confirm button, and reports the clicks to an onConfirmListener. Both constructors build the
 * popup through the builder and register this object as its view callback, and getChildView is
 * where the view fields get filled. The second constructor takes a caller-chosen layout, which
 * must contain bt_clear and bt_confirm, because getChildView attaches listeners to both. isShow
 * mirrors visibility: show sets it and the dismiss listener clears it.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tormeno.glt.home.R;

public class BaseDialogPop implements CommonPopupWindow.ViewInterface {
    private TextView mtitle;
    private TextView mMsg;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    /**
     * Like the other view fields, this stays null until getChildView runs. setTitle, setMsg,
     * setConfirm and setClance throw a NullPointerException if they are called before that.
     */
    public TextView clance;
    private TextView bt_confirm;
    private onConfirmListener mOnConfirmListener;



    private boolean isShow = false;

    public BaseDialogPop(Context context, onConfirmListener onConfirmListener) {
        mContext = context;
        mOnConfirmListener = onConfirmListener;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                                    .setView(R.layout.pop_two_button_ts)
                                    .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setAnimationStyle(R.style.popup_window)
                                    .setOutsideTouchable(true)
                                    .setViewOnclickListener(this)
                                    .create();
        // Clearing the flag in the dismiss listener covers every way the popup closes, such as an
        // outside touch or the cancel button, not only dismiss().
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
            }
        });
    }

    public BaseDialogPop(Context context, onConfirmListener onConfirmListener,int layout) {
        mContext = context;
        mOnConfirmListener = onConfirmListener;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        // Same flag handling as the first constructor, so isShow behaves alike for any layout.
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

    public void show(View rootView) {
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void setTitle(String title) {
        mtitle.setText(title);
    }

    public void setMsg(String msg) {
        mMsg.setText(msg);
    }


    public void setConfirm(String msg) {
        bt_confirm.setText(msg);
    }

    public void setClance(String msg) {
        clance.setText(msg);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        mtitle = view.findViewById(R.id.tv_title);
        mMsg = view.findViewById(R.id.tv_msg);
        clance = view.findViewById(R.id.bt_clear);
        bt_confirm = view.findViewById(R.id.bt_confirm);

        // Cancel closes the popup first and only then notifies the listener.
        clance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mOnConfirmListener.onClanceClick();
            }
        });

        // Confirm only notifies the listener and leaves the popup open, so the caller must close
        // it with dismiss().
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnConfirmListener.onConfirmClick();
            }
        });
    }




    /**
     * Callbacks for the two buttons. A null listener passed to a constructor makes either click
     * throw.
     */
    public interface onConfirmListener {
        void onClanceClick();

        void onConfirmClick();
    }


}
