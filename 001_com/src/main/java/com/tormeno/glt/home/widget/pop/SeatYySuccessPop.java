/*
 * Shows a full-screen, centered confirmation popup with a place name, a numbered line and a time
 * text. show() fills views that getChildView looks up, so that callback must run first. The only
 * button closes the popup without a callback. isShow is set by show() and cleared by the dismiss
 * listener.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.text.MessageFormat;

public class SeatYySuccessPop implements CommonPopupWindow.ViewInterface{

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private TextView tv_time,tv_place,tv_number;


    public SeatYySuccessPop(Context mContext) {
        this.mContext = mContext;

        mPopupWindow =new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_seat_yy_success)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        mPopupWindow.setOnDismissListener(() -> isShow=false);

    }
    private boolean isShow=false;
    public boolean isShow(){
        return isShow;
    }

    /**
     * Unlike the guarded popups, this method always refills and reshows. number is formatted as
     * "NO.{0}", so "12" becomes "NO.12", and useMax goes into the time view.
     */
    public void show(String placeName,String number,String useMax,View rootView) {
        tv_place.setText(placeName);
        tv_number.setText(MessageFormat.format("NO.{0}",number));
        tv_time.setText(useMax);
        mPopupWindow.getController().setBackGroundLevel(0.7f);
        mPopupWindow.showAtLocation(rootView,Gravity.CENTER,0,0);
        isShow=true;
    }


    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        tv_time=view.findViewById(R.id.tv_time);
        tv_place=view.findViewById(R.id.tv_place);
        tv_number=view.findViewById(R.id.tv_number);

        // The button only closes the popup; it notifies no one.
        view.findViewById(R.id.bt_qd).setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });


    }


}
