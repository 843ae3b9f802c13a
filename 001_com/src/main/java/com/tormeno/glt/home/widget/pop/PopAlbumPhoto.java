/*
 * Pages through a list of album photos one at a time in a full-screen popup with previous and next
 * buttons. show copies the given list into mList, sets index to the chosen position and loads that
 * photo. The arrow buttons, after ClickAnimateUtil's click animation, move index within the list
 * and reload the PhotoView with Glide, or show a toast at either end. Taps on the ll_popup or
 * ll_album containers reach onClick and close the popup. The inner ImageLoader serves a banner: it
 * inflates item_photo views, loads each file's URL into them and closes the popup on tap.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.ClassAlbumBean;
import com.tormeno.glt.home.bean.GradeInfoBean;
import com.tormeno.glt.home.listener.ClickAnimateUtil;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.widget.CommonPopupWindow;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class PopAlbumPhoto implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private ImageView ivLast;
    private ImageView ivNext;
    private LinearLayout llAlbum;
    private LinearLayout llPopup;
    private PhotoView photoView;
    /**
     * Position in mList of the photo on screen; the arrow handlers stop it at 0 and at
     * mList.size() - 1.
     */
    private int index = 0;
    /**
     * The popup keeps its own list instead of the caller's, so show can refill it each time.
     */
    private List<ClassAlbumBean.DataBean.ListBean.FileListBean> mList = new ArrayList<>();


    public PopAlbumPhoto(Context context) {
        this.mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_album_photo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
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

    public void show(View rootView, int position, List<ClassAlbumBean.DataBean.ListBean.FileListBean> listBeans) {
        // With an empty list, mList and index keep their previous values and no new image is
        // loaded, but the popup is still shown.
        if (listBeans.size() > 0) {
            // For position 2 of a five-item list, index becomes 2 and the third photo loads.
            index = position;
            mList.clear();
            mList.addAll(listBeans);
            Glide.with(mContext).load(mList.get(index).getUrl()).into(photoView);

        }
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        isShow = true;

    }

    public void dismiss() {


        mPopupWindow.dismiss();

    }


    @Override
    public void getChildView(View view, int layoutResId) {

        photoView = view.findViewById(R.id.photo_view);
        ivLast = view.findViewById(R.id.iv_last);
        llAlbum = view.findViewById(R.id.ll_album);

        llPopup = view.findViewById(R.id.ll_popup);

        ivNext = view.findViewById(R.id.iv_next);
        ivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // At index 0 the previous button only shows a toast and leaves the photo
                        // unchanged.
                        if (index == 0) {
                            CommonUtil.showToast("已是第一张", false);
                            return;
                        }
                        index--;
                        Glide.with(mContext).load(mList.get(index).getUrl()).into(photoView);


                    }

                });
            }
        });
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAnimateUtil.clickAnimate(v, new ClickAnimateUtil.ClickEndListener() {
                    @Override
                    public void click() {
                        // With five photos the last index is 4, so a tap there only shows a toast;
                        // otherwise index grows by one and that photo loads.
                        if (index == mList.size() - 1) {
                            CommonUtil.showToast("已是最后一张", false);
                            return;
                        }
                        index++;
                        Glide.with(mContext).load(mList.get(index).getUrl()).into(photoView);


                    }

                });
            }
        });

        // Both containers use this class's onClick, which dismisses the popup.
        llPopup.setOnClickListener(this);
        llAlbum.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    public interface OnSelectGradeListener {
        public void selectGrade(GradeInfoBean.DataBean.ClassListBean listBean);
    }


    /**
     * 轮播图片加载
     */
    public class ImageLoader implements ImageLoaderInterface<View> {

        /**
         * The path object is cast to FileListBean, so the banner must be fed items of that type,
         * and the view must come from createImageView so it contains iv_photo.
         */
        @Override
        public void displayImage(Context context, Object path, View v) {
            PhotoView photoView = v.findViewById(R.id.iv_photo);
            ClassAlbumBean.DataBean.ListBean.FileListBean dataBean = (ClassAlbumBean.DataBean.ListBean.FileListBean) path;

            Glide.with(mContext).load(dataBean.getUrl()).into(photoView);

            // Tapping a banner photo closes the whole popup through the outer dismiss().
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public View createImageView(Context context) {
            // Inflated with no parent, so the root layout params of item_photo are not applied
            // until the banner adds the view.
            return LayoutInflater.from(context).inflate(R.layout.item_photo, null);
        }
    }
}
