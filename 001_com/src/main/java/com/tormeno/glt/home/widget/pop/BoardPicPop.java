/*
 * Side panel listing captured images, each row with its position number, the bitmap and a QR code
 * of its URL. Callers add entries with addImgs and then call show, which picks the left or right
 * edge and refreshes the list. Tapping a row opens BoardBigImgPop for that image. Tapping the
 * row's compare child posts the bitmap as a DuibiPicMsg on EventBus. The adapter shares the images
 * list, so new entries appear only once show calls notifyDataSetChanged.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.czy1121.view.CornerLabelView;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.DuibiPicMsg;
import com.tormeno.glt.home.utils.CommonUtil;
import com.tormeno.glt.home.utils.QRCodeUtil;
import com.tormeno.glt.home.utils.ScreenUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 缩略图列表
 */
public class BoardPicPop implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    private boolean isShow = false;
    private RecyclerView rcv_pic;
    private ImageView iv_hide;
    private LinearLayout ll_upload;
    private LinearLayout ll_hide;
    /**
     * Backing list shared with the adapter; the code here only ever appends to it.
     */
    private List<ImageBean> images = new ArrayList<>();
    private Adapter adapter;
    /**
     * Anchor from the latest show, reused to position the large-image popup opened from a row.
     */
    View rootView;
    BoardBigImgPop boardBigImgPop;

    public BoardPicPop(Context context) {
        mContext = context;
        boardBigImgPop = new BoardBigImgPop(context);
        CommonPopupWindow.Builder builder = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_board_pic);
        // Panel width is 15% of the screen width, so a 1080 px screen gives 162 px, and the height
        // fills the parent.
        double mPopWidth = ScreenUtils.getScreenWidth() * 0.15;
        mPopupWindow = builder
                .setWidthAndHeight((int) mPopWidth, LinearLayout.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window_right)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
        mPopupWindow.setOnDismissListener(() -> isShow = false);
        // rcv_pic is assigned in getChildView, so this line needs that callback to have run by the
        // time create returns.
        rcv_pic.setLayoutManager(new LinearLayoutManager(mContext));
        rcv_pic.setAdapter(adapter = new Adapter(images));
        // Positions index the same images list the adapter displays.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ImageBean imageBean = images.get(position);
            boardBigImgPop.show(imageBean.bitmap, imageBean.url, rootView);
        });
        // Child clicks come from tv_duibi, the only view registered with addOnClickListener in
        // convert.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ImageBean imageBean = images.get(position);
            EventBus.getDefault().post(new DuibiPicMsg(imageBean.bitmap));
        });
    }

    public boolean isShow() {
        return isShow;
    }


    /**
     * Appends without notifying the adapter, so the row appears only when show next calls
     * notifyDataSetChanged.
     */
    public void addImgs(ImageBean image) {
        images.add(image);
    }

    public void show(View rootView,int type) {
        this.rootView = rootView;
        // type 0 means the left edge: left slide animation, START gravity and the hide arrow
        // turned 180 degrees; any other value uses the right edge with no rotation.
        mPopupWindow.setAnimationStyle(type==0?R.style.popup_window_left:R.style.popup_window_right);
        mPopupWindow.getController().setBackGroundLevel(1f);
        mPopupWindow.showAtLocation(rootView, type==0?Gravity.START:Gravity.END, 0, 0);
        iv_hide.setRotation(type==0?180:0);
        isShow = true;
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        CommonUtil.changeEnTxt(view);
        rcv_pic = view.findViewById(R.id.rcv_pic);
        iv_hide = view.findViewById(R.id.iv_hide);
        ll_hide = view.findViewById(R.id.ll_hide);
        ll_upload = view.findViewById(R.id.ll_upload);
        ll_hide.setOnClickListener(view1 -> {
            mPopupWindow.dismiss();
        });
    }

    class Adapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
        public Adapter(List<ImageBean> data) {
            super(R.layout.item_board_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageBean item) {
            CommonUtil.changeEnTxt(helper.itemView);
            ImageView img = helper.getView(R.id.iv_img);
            ImageView iv_ewm = helper.getView(R.id.iv_ewm);
            CornerLabelView mClv = helper.getView(R.id.label_type);

            // The label shows the one-based position, so the first row reads 1.
            mClv.setText1(String.valueOf(helper.getAdapterPosition()+1));
            img.setImageBitmap(item.bitmap);
            helper.addOnClickListener(R.id.tv_duibi);
            // A new QR bitmap is generated from item.url on every bind, including when a row is
            // rebound after scrolling.
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(item.url, 100, 100, "UTF-8", "L", "1", Color.BLACK, Color.WHITE);
            iv_ewm.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * Pairs a captured bitmap with the URL encoded into its QR code.
     */
    public static class ImageBean {
        public Bitmap bitmap;
        public String url;

        public ImageBean(Bitmap bitmap, String url) {
            this.bitmap = bitmap;
            this.url = url;
        }
    }
}
