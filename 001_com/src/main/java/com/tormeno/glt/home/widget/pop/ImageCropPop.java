/*
 * Lets the user crop a bitmap inside a popup. show loads the bitmap into the CropView through
 * Glide and opens the popup, and the buttons wired in getChildView switch the crop mode between
 * 9:16, 16:9 and free, rotate the image, or crop it. A finished crop is posted on EventBus as an
 * ImageCropMsg rather than returned to the caller. The view fields are filled only in
 * getChildView, which the builder receives through setViewOnclickListener, so show depends on that
 * lookup having run.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ImageCropMsg;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.tormeno.glt.home.widget.CropView;

import org.greenrobot.eventbus.EventBus;

public class ImageCropPop implements CommonPopupWindow.ViewInterface {
    private boolean isShow = false;
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private CropView crop_img;
    private Button bt_9_16;
    private Button bt_16_9;
    private Button bt_auto;
    private Button bt_save;
    private String filePath;
    private Button bt_xuanzhun;

    public ImageCropPop(Context context) {
        this.mContext = context;
        this.mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_image_crop)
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

    public void show(Bitmap Bitmap, View rootView) {
        // The bitmap is wrapped in a drawable so Glide can load it into the crop view.
        Drawable drawable = new BitmapDrawable(Bitmap);
        Glide.with(mContext).load(drawable).into(crop_img);
        this.mPopupWindow.getController().setBackGroundLevel(0.7f);
        this.mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        this.isShow = true;
    }

    public void dismiss() {
        this.mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {
        // Runs on the inflated root view before the buttons are looked up.
        CommonUtil.changeEnTxt(view);
        crop_img = view.findViewById(R.id.crop_img);
        bt_9_16 = view.findViewById(R.id.bt_9_16);
        bt_16_9 = view.findViewById(R.id.bt_16_9);
        bt_auto = view.findViewById(R.id.bt_auto);
        bt_save = view.findViewById(R.id.bt_save);
        bt_xuanzhun = view.findViewById(R.id.bt_xuanzhun);
        // The three ratio buttons only change the crop frame mode; the image itself is not changed
        // until save.
        bt_9_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop_img.setCropMode(CropView.CropModeEnum.RATIO_9_16);
            }
        });
        bt_16_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop_img.setCropMode(CropView.CropModeEnum.RATIO_16_9);
            }
        });
        bt_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop_img.setCropMode(CropView.CropModeEnum.FREE);
            }
        });
        // Saving does not dismiss the popup, so it stays open after the cropped bitmap is posted.
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop_img.cropImage(new CropView.OnCropListener() {
                    @Override
                    public void onCropFinished(Bitmap Bitmap) {
                        EventBus.getDefault().post(new ImageCropMsg(Bitmap));
                    }
                });
            }
        });
        bt_xuanzhun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap rotates by the ROTATE_M90D step, so repeated taps keep turning the
                // image.
                crop_img.rotateImage(CropView.RotateDegreesEnum.ROTATE_M90D);
            }
        });
    }
}
