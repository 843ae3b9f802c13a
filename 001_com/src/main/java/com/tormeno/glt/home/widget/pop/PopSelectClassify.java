/*
 * Shows a drop-down list of classify entries under an anchor view and reports the chosen row by
 * index, where -1 means nothing is chosen. The builder receives this object as its view callback,
 * and getChildView builds the adapter over chiBeanList. show refills that same list in place and
 * redraws, so it relies on getChildView having already set mAdapter. A row tap toggles selectIndex
 * and, when a listener is set, reports it and closes the window. Every dismissal clears isShow and
 * calls onClose.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.onlineresourcesearch.ClassifyBean;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopSelectClassify implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    public OnPopupListener onPopupListener;
    /**
     * Set in show and cleared by the dismiss listener, so it also turns false when the window
     * closes by an outside touch or any other path.
     */
    private boolean isShow = false;
    private RecyclerView recyclerView;
    private ListAdapter mAdapter;
    /**
     * The adapter is built over this list, so show clears and refills it rather than replacing it,
     * and the adapter sees the new rows.
     */
    private List<ClassifyBean.DataBean.ChiBean> chiBeanList = new ArrayList<>();
    /**
     * Position in chiBeanList of the current choice, or -1 for none; it is a row position, not an
     * id.
     */
    private int selectIndex = -1;

    public interface OnPopupListener {
        void onClose();
        void onSelect(int classifyIndex);
    }

    public PopSelectClassify(Context mContext, OnPopupListener onPopupListener) {
        this.mContext = mContext;
        this.onPopupListener = onPopupListener;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_select_classify)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_select_anim)
                .setViewOnclickListener(this)
                .create();
        // Fires on every dismissal, including the one after a row tap, so in that path onClose
        // follows onSelect.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShow = false;
                if (onPopupListener != null) {
                    onPopupListener.onClose();
                }
            }
        });
    }

    public boolean isShow() {
        return isShow;
    }

    public void show(View view, List<ClassifyBean.DataBean.ChiBean> listBeans, int classifyIndex) {
        // Stored before the redraw so that convert marks the caller's current choice.
        this.selectIndex = classifyIndex;
        chiBeanList.clear();
        chiBeanList.addAll(listBeans);
        mAdapter.notifyDataSetChanged();
        mPopupWindow.showAsDropDown(view);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = view.findViewById(R.id.recyclerView);

        mAdapter = new ListAdapter(chiBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the selected item again clears the selection
                if (selectIndex == position) {
                    // With selectIndex 2, tapping row 2 reports -1 and tapping row 0 reports 0.
                    selectIndex = -1;
                } else {
                    selectIndex = position;
                }
                // Without a listener the new index is kept but not reported, and the window stays
                // open.
                if (onPopupListener != null) {
                    onPopupListener.onSelect(selectIndex);
                    dismiss();
                }
            }
        });
    }

    class ListAdapter extends BaseQuickAdapter<ClassifyBean.DataBean.ChiBean, BaseViewHolder> {
        public ListAdapter(List<ClassifyBean.DataBean.ChiBean> data) {
            super(R.layout.item_classify, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassifyBean.DataBean.ChiBean item) {
            // The check view's visibility follows whether this row's adapter position equals
            // selectIndex.
            helper.setText(R.id.tv_ex, item.getEx())
                    .setText(R.id.tv_zn, item.getZn())
                    .setGone(R.id.check, helper.getAdapterPosition() == selectIndex);
        }
    }
}
