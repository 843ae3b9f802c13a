/*
 * Centered popup showing a large bitmap next to a QR code generated from a URL. getChildView must
 * have assigned the image views and button before show is called. show keeps the bitmap so the
 * compare button can post it as a DuibiPicMsg on the default EventBus. Tapping the large image
 * dismisses the popup, and any dismissal clears isShow.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DuibiPicMsg;
import com.tormeno.glt.home.utils.QRCodeUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * 大图讲解
 */
public class BoardBigImgPop implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private boolean isShow = false;
    private ImageView ivEwm;
    private ImageView crop_img;
    private Button bt_duibi;
    /**
     * Bitmap from the latest show, posted by the compare button; it is null until show has run
     * once.
     */
    private Bitmap bitmap;

    public BoardBigImgPop(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_board_big_img)
                .setWidthAndHeight(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(() -> isShow = false);
    }

    public boolean isShow() {
        return isShow;
    }

    public void show(Bitmap Bitmap, String url, View rootView) {
        bitmap = Bitmap;
        // The bitmap is wrapped in a drawable for Glide to load into crop_img, while the raw
        // bitmap stays in the field for the compare button.
        Drawable drawable = new BitmapDrawable(Bitmap);
        Glide.with(mContext).load(drawable).into(crop_img);
        // The QR image is rebuilt from url on every show.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(url, 100, 100);
        ivEwm.setImageBitmap(qrCodeBitmap);
        mPopupWindow.getController().setBackGroundLevel(0.7f);
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        crop_img = view.findViewById(R.id.crop_img);
        ivEwm = view.findViewById(R.id.iv_ewm);
        bt_duibi = view.findViewById(R.id.bt_duibi);
        crop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        bt_duibi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Posts the bitmap held from the last show and leaves the popup open.
                EventBus.getDefault().post(new DuibiPicMsg(bitmap));
            }
        });
    }
}
