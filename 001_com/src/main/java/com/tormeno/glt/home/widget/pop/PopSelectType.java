/*
 * Drop-down list of clock types anchored under a ShadowLayout passed in at construction, reporting
 * the tapped item. The popup's width is computed once in the constructor from that layout through
 * SizeUtils, and its height wraps the content. getChildView builds the adapter over an initially
 * empty list, and show later swaps in the caller's list. show therefore needs getChildView to have
 * run first. A tap closes the window and then reports the item if a listener is set.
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
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.servicepunch.ServicePunchListBean;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PopSelectType implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    public OnSelectClockTypeListener onSelectClockTypeListener;
    /**
     * The same layout serves as the width source in the constructor and as the drop-down anchor in
     * show.
     */
    private ShadowLayout shadowLayout;
    private boolean isShow = false;
    private RecyclerView recyclerView;
    private ListAdapter mAdapter;
    /**
     * Only the adapter's initial data; after show passes the caller's list to setNewData, this
     * field no longer reflects what is displayed.
     */
    private List<ServicePunchListBean.DataBean.ListBean> listBeans = new ArrayList<>();

    public interface OnSelectClockTypeListener {
        void selectClockType(ServicePunchListBean.DataBean.ListBean itemBean);
    }

    public PopSelectType(Context mContext, ShadowLayout coordinatorLayout, OnSelectClockTypeListener onSelectClockTypeListener) {
        this.mContext = mContext;
        this.shadowLayout = coordinatorLayout;
        this.onSelectClockTypeListener = onSelectClockTypeListener;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_select_clock_type)
                .setWidthAndHeight(SizeUtils.getMeasuredWidth(shadowLayout), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_select_anim)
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

    public void show(List<ServicePunchListBean.DataBean.ListBean> listBeans) {
        // The caller's list replaces the adapter's data. No selection state exists here, so
        // nothing else needs resetting.
        mAdapter.setNewData(listBeans);
        mPopupWindow.showAsDropDown(shadowLayout);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = view.findViewById(R.id.recyclerView);

        mAdapter = new ListAdapter(listBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissal comes first and runs even without a listener. The item is then read
                // from the adapter's current data at the tapped position.
                dismiss();
                if (onSelectClockTypeListener != null) {
                    onSelectClockTypeListener.selectClockType(mAdapter.getData().get(position));
                }
            }
        });
    }

    class ListAdapter extends BaseQuickAdapter<ServicePunchListBean.DataBean.ListBean, BaseViewHolder> {
        public ListAdapter(List<ServicePunchListBean.DataBean.ListBean> data) {
            super(R.layout.item_select_clock_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ServicePunchListBean.DataBean.ListBean item) {
            // Only the clock name is bound; rows carry no selection mark.
            helper.setText(R.id.tv_clock_type, item.getClockName());
        }
    }
}
