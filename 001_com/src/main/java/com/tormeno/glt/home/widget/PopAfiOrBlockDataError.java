/*
 * Shows a centred, wrap-content popup that reports which RFID write failed: the AFI data, the
 * barcode (block) data, or both. The constructor builds the window and registers this object as
 * the view callback. getChildView binds the message text, close icon and OK button. show() picks
 * the message from two flags, attaches the caller's OK handler and displays the popup. A dismiss
 * listener keeps isShow in step with the window.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.servicemsg.ServiceTxtUtil;

/**
 * @Description: 写入数据时弹窗提示
 */
public class PopAfiOrBlockDataError implements CommonPopupWindow.ViewInterface {
    /**
     * True from the end of show() until the window is dismissed by any route: close icon, outside
     * touch or dismiss().
     */
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private TextView tv_error;
    public ImageView ivClose;
    public TextView tvOk;


    /**
     * 初始化
     */
    public PopAfiOrBlockDataError(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_afi_or_blockdata_error)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();

        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * tv_error and tvOk are assigned only in getChildView, the callback handed to the builder, so
     * that callback must have run before show() is called.
     */
    public void show(View v, boolean isAfiOK, boolean isBlockDataOK, View.OnClickListener listener) {

        if(!isAfiOK && !isBlockDataOK){
            tv_error.setText(ServiceTxtUtil.getEnText("AFI和条码信息写入失败"));
        }else if(!isAfiOK){
            tv_error.setText(ServiceTxtUtil.getEnText("AFI信息写入失败"));
        }else{
            tv_error.setText(ServiceTxtUtil.getEnText("条码信息写入失败"));
        }
        // The OK button gets the caller's handler, which replaces any earlier one and does not
        // itself close the popup.
        tvOk.setOnClickListener(listener);

        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        CommonUtil.changeEnTxt(view);
        tv_error = view.findViewById(R.id.tv_error);
        ivClose = view.findViewById(R.id.iv_close);
        tvOk = view.findViewById(R.id.tv_ok);
        // The close icon only dismisses; the caller's OK listener is not told.
        ivClose.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
    }

}
