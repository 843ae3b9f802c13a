/*
 * Shows a compact, centered popup listing four source rows. A click on each row reports a fixed
 * code through itemCheck. The popup does not close on a row click, so the caller must call
 * dismiss(). The isShow flag, set by show() and cleared by the dismiss listener, turns a repeated
 * show() into a no-op.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class SignalSourceSelectPop implements CommonPopupWindow.ViewInterface{

    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    OnItemClickListener onItemClickListener;

    public SignalSourceSelectPop(Context mContext,OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener=onItemClickListener;
        mPopupWindow =new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_signal_source_select)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT )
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
     * Returns early while the popup is already showing.
     */
    public void show(View rootView) {
        if(isShow){
            return;
        }
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(rootView,Gravity.CENTER,0,0);
        isShow=true;
    }


    public void dismiss(){
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Runs CommonUtil.changeEnTxt over the inflated view once, when the child views are bound.
        CommonUtil.changeEnTxt(view);
        // The codes are fixed by row: ll_gpy is 0, ll_mnhb is 1, ll_phone is 2 and ll_hdmi is 3.
        // The listener is called without a null check.
        view.findViewById(R.id.ll_gpy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemCheck(0);
            }
        });
        view.findViewById(R.id.ll_mnhb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemCheck(1);
            }
        });
        view.findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemCheck(2);
            }
        });
        view.findViewById(R.id.ll_hdmi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.itemCheck(3);
            }
        });
    }


    /**
     * type is one of 0 to 3, matching the row order used in getChildView.
     */
    public interface OnItemClickListener{
        void itemCheck(int type);
    }
}
