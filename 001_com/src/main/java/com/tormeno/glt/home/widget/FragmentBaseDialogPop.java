/*
 * A two-button prompt shown centred in a CommonPopupWindow built from R.layout.pop_two_button_ts.
 * getChildView binds the title, message, cancel and confirm views. setTitle, setMsg, setConfirm
 * and setOnConfirmListener use those fields, so they need getChildView to have run. isShow is set
 * true by show and reset by the popup's dismiss listener, whatever closed the popup.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormeno.glt.home.R;

public class FragmentBaseDialogPop implements CommonPopupWindow.ViewInterface {
    private CommonPopupWindow mPopupWindow;
    private boolean isShow=false;
    public FragmentBaseDialogPop(@NonNull Context context){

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
                isShow=false;
            }
        });
    }
    public boolean isShow() {
        return isShow;
    }

    public void show(View rootView) {
         // The background level is set to 0.5 on the popup's controller before every show.
         mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow=true;
    }
    public void setTitle(String title) {
        mtitle.setText(title);
    }

    public void setMsg(String msg) {
        mMsg.setText(msg);
    }

    public void setConfirm(String msg) {
        mButton.setText(msg);
    }

    public void dismiss() {

        mPopupWindow.dismiss();
    }


    private TextView mtitle;
    private TextView mMsg;
    private TextView mButton;
    public TextView mCallce;

    @Override
    public void getChildView(View view, int layoutResId) {
        mtitle = view.findViewById(R.id.tv_title);
        mMsg =  view.findViewById(R.id.tv_msg);
        // The cancel button only closes the popup. It is the one public view, so callers can
        // change its text or listener directly.
        mCallce = view.findViewById(R.id.bt_clear);
        mButton =  view.findViewById(R.id.bt_confirm);
        mCallce.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public void setOnConfirmListener(onConfirmListener confirmListener) {
        // The popup is closed first and the callback runs after. Calling this again replaces the
        // button's previous listener.
        mButton.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            confirmListener.onConfirmClick();
        });
    }

    public interface onConfirmListener {
        void onConfirmClick();
    }


}
