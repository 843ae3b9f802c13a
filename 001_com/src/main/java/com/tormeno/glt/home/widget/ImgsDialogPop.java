/*
 * A full-screen image viewer in a CommonPopupWindow: a horizontal RecyclerView shows one image per
 * page from a list of strings, loaded with Glide. getChildView builds the list, its adapter and
 * the page snapping. show then fills the adapter, jumps to the chosen page and displays the popup
 * centred. Tapping any image closes it.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;

import java.util.ArrayList;
import java.util.List;

public class ImgsDialogPop implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;

    public ImgsDialogPop(@NonNull Context context) {
        mContext = context;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_img)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.popup_window)
                .setOutsideTouchable(true)
                .setViewOnclickListener(this)
                .create();
    }

    public void show(View rootView, List<String> imgs, int posttion) {
        // adapter and recyclerView are only set in getChildView, so show depends on that having
        // run. The page is an index: position 2 of five images opens on the third.
        adapter.replaceData(imgs);
        recyclerView.scrollToPosition(posttion);

        mPopupWindow.getController().setBackGroundLevel(0.5f);

        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    private RecyclerView recyclerView;

    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = view.findViewById(R.id.rcv);
        adapter = new Adapter(strings);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // PagerSnapHelper makes each fling settle on a single item, so the list swipes page by
        // page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            mPopupWindow.dismiss();
        });
    }

    Adapter adapter;

    /**
     * The adapter is created over this list, which starts empty; show swaps the data in with
     * replaceData.
     */
    private List<String> strings = new ArrayList<>();

    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        Adapter(@Nullable List<String> data) {
            super(R.layout.item_img, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            // mContext here is BaseQuickAdapter's own field, not the popup's, because this nested
            // class is static and cannot reach the outer instance.
            Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_img));

        }
    }

}
