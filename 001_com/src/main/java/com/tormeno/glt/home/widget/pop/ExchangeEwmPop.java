/*
 * Shows a QR code built from a given string, centered over rootView, with a close icon. show
 * renders the code into the image view that getChildView looked up, dims the background and opens
 * the popup; isShow tracks whether it is open.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.QRCodeUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

public class ExchangeEwmPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private CommonPopupWindow mPopupWindow;
    private ImageView ivEwm;

    public ExchangeEwmPop(Context context) {
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_exchange_ewm_img)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        this.mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void show(String url, View rootView) {
        // The code is generated as a 300 by 300 bitmap on every show.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 300, 300);
        ivEwm.setImageBitmap(qrCodeBitmap);
        // The dim level is 0.7, darker than the 0.5 that several other popups use.
        this.mPopupWindow.getController().setBackGroundLevel(0.7f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    public void dismiss() {
        this.mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        ivEwm = view.findViewById(R.id.iv_ewm);
        // The close icon only dismisses, and the dismiss listener then clears isShow.
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> mPopupWindow.dismiss());
    }
}
