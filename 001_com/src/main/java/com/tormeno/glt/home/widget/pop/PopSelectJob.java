/*
 * Drop-down list of evaluation jobs that highlights the row at an index given by the caller and
 * reports the tapped row's index and bean. getChildView creates the adapter over jobList. show
 * copies the caller's items into that list and hands it back to the adapter with setNewData, so
 * getChildView must run before show. A tap records the index and, when a listener is set, reports
 * it with the item and closes the window.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.classevaluate.JobBean;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级评价主题
 */
public class PopSelectJob implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    /**
     * The field shares its name with the interface; in expressions such as the null check below,
     * the name resolves to this field.
     */
    public OnSelectJobListener OnSelectJobListener;
    private boolean isShow = false;
    private RecyclerView recyclerView;
    private ListAdapter mAdapter;
    /**
     * The caller's items are copied into this list by addAll, so the rows shown come from this
     * list and not from the caller's.
     */
    private List<JobBean.DataBean> jobList = new ArrayList<>();
    /**
     * Layout position of the highlighted row. An index outside the list matches no row, so nothing
     * is highlighted.
     */
    private int jobIndex;

    public interface OnSelectJobListener {
        void selectJobListener(int jobIndex, JobBean.DataBean jobBean);
    }

    public PopSelectJob(Context mContext, OnSelectJobListener OnSelectJobListener) {
        this.mContext = mContext;
        this.OnSelectJobListener = OnSelectJobListener;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_select_job)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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

    public void show(View view, List<JobBean.DataBean> listBeans, int jobIndex) {
        this.jobIndex = jobIndex;
        jobList.clear();
        jobList.addAll(listBeans);
        // setNewData receives the same list instance the adapter was built with, and this
        // refreshes the rows with jobIndex already updated.
        mAdapter.setNewData(jobList);
        mPopupWindow.showAsDropDown(view);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        recyclerView = view.findViewById(R.id.recyclerView);

        mAdapter = new ListAdapter(jobList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded before reporting. Without a listener the tap only changes jobIndex, and
                // the window stays open.
                jobIndex = position;
                if (OnSelectJobListener != null) {
                    OnSelectJobListener.selectJobListener(jobIndex, mAdapter.getItem(position));
                    dismiss();
                }
            }
        });
    }

    class ListAdapter extends BaseQuickAdapter<JobBean.DataBean, BaseViewHolder> {
        public ListAdapter(List<JobBean.DataBean> data) {
            super(R.layout.item_evaluate_theme, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JobBean.DataBean item) {
            // The selected row gets a #E9F4FF background and the others white. Both branches set a
            // colour so that recycled rows lose an old highlight.
            helper.setText(R.id.tv_theme_name, item.getName())
                    .setBackgroundColor(R.id.tv_theme_name, jobIndex ==
                            helper.getLayoutPosition() ? Color.parseColor("#E9F4FF") : Color.parseColor("#ffffff"));
        }
    }
}
