/*
 * Two-column picker that lists grades on one side and the classes of the highlighted grade on the
 * other, centred over the anchor's window, and returns the chosen class bean on confirm.
 * getChildView wires both adapters and both buttons. show resets the choice to the first grade
 * with no class picked, refills gradeList in place and loads that grade's classes, so it needs
 * getChildView to have run first. A grade tap swaps the class list and clears the class choice.
 * Confirm passes the class only when one is picked, and both buttons close the window.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.bean.GradeInfoBean;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年级班级
 */
public class PopSelectGrade implements CommonPopupWindow.ViewInterface {
    private Context mContext;
    private CommonPopupWindow mPopupWindow;
    public OnSelectGradeListener onSelectGradeListener;
    private boolean isShow = false;
    private RecyclerView gradeRecyclerView;
    private RecyclerView classRecyclerView;
    private ShadowLayout slCancel, slConfirm;
    private GradeAdapter gradeAdapter;
    private ClassAdapter classAdapter;
    private List<GradeInfoBean.DataBean> gradeList = new ArrayList<>();
    /**
     * Index into gradeList of the highlighted grade; it starts at 0 so the first grade's classes
     * are shown on open.
     */
    private int selectGradeIndex = 0;
    /**
     * Position in the class adapter's current data, or -1 for none. It is only meaningful against
     * the class list of the selected grade, which is why every grade change resets it.
     */
    private int selectClassIndex = -1;

    public interface OnSelectGradeListener {
        void selectGrade(GradeInfoBean.DataBean.ClassListBean classBean);
    }

    public PopSelectGrade(Context context, OnSelectGradeListener onSelectGradeListener) {
        this.mContext = context;
        this.onSelectGradeListener = onSelectGradeListener;
        mPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_select_grade)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popup_window)
                .setViewOnclickListener(this)
                .create();
        // Only clears isShow; closing by cancel, confirm or an outside touch reports nothing to
        // the listener.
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

    public void show(View view, List<GradeInfoBean.DataBean> listBeans) {
        selectGradeIndex = 0;
        selectClassIndex = -1;
        gradeList.clear();
        gradeList.addAll(listBeans);
        gradeAdapter.notifyDataSetChanged();
        // With no grades the class column is hidden, and any class list from an earlier show stays
        // in the adapter unseen. Otherwise the first grade's classes are loaded, matching
        // selectGradeIndex 0.
        boolean empty = gradeList.size() <= 0;
        if (empty) {
            classRecyclerView.setVisibility(View.GONE);
        } else {
            classRecyclerView.setVisibility(View.VISIBLE);
            classAdapter.setNewData(gradeList.get(selectGradeIndex).getClassList());
        }
        mPopupWindow.getController().setBackGroundLevel(0.5f);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        gradeRecyclerView = view.findViewById(R.id.grade_recyclerview);
        classRecyclerView = view.findViewById(R.id.class_recyclerview);
        slCancel = view.findViewById(R.id.sl_cancel);
        slConfirm = view.findViewById(R.id.sl_confirm);

        gradeAdapter = new GradeAdapter(gradeList);
        classAdapter = new ClassAdapter();

        // Each list shows the rcv_empty_page layout while its data is empty, for example a grade
        // that has no classes.
        gradeAdapter.setEmptyView(R.layout.rcv_empty_page, gradeRecyclerView);
        classAdapter.setEmptyView(R.layout.rcv_empty_page, classRecyclerView);

        gradeRecyclerView.setAdapter(gradeAdapter);
        classRecyclerView.setAdapter(classAdapter);

        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectGradeIndex = position;
                // Reset before the new classes load, since the old position would point into a
                // different grade's list.
                selectClassIndex = -1;
                classAdapter.setNewData(gradeAdapter.getItem(position).getClassList());
                // Full redraw so the previous grade loses its highlight colour and the tapped one
                // gains it.
                gradeAdapter.notifyDataSetChanged();
            }
        });

        classAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectClassIndex = position;
                // Full redraw moves the iv_select mark from the old row to the tapped one.
                classAdapter.notifyDataSetChanged();
            }
        });

        slCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        slConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm with no class picked just closes the window. After tapping grade 1 and
                // then class 3, getItem(3) yields the fourth class of grade 1.
                if (selectClassIndex != -1) {
                    if (onSelectGradeListener != null) {
                        onSelectGradeListener.selectGrade(classAdapter.getItem(selectClassIndex));
                    }
                }
                dismiss();
            }
        });
    }

    class GradeAdapter extends BaseQuickAdapter<GradeInfoBean.DataBean, BaseViewHolder> {
        public GradeAdapter(List<GradeInfoBean.DataBean> data) {
            super(R.layout.item_select_grade, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeInfoBean.DataBean item) {
            // The selected grade's name is drawn in #608DFF and the others in #333333. Both
            // branches set a colour, so recycled rows keep no stale highlight.
            helper.setText(R.id.tv_name, item.getGradeName()).setTextColor(R.id.tv_name,
                    Color.parseColor(selectGradeIndex ==
                            helper.getLayoutPosition() ? "#608DFF" : "#333333"));
        }
    }

    class ClassAdapter extends BaseQuickAdapter<GradeInfoBean.DataBean.ClassListBean, BaseViewHolder> {
        public ClassAdapter() {
            super(R.layout.item_select_grade);
        }

        @Override
        protected void convert(BaseViewHolder helper, GradeInfoBean.DataBean.ClassListBean item) {
            // Reuses the grade row layout; only the row at selectClassIndex shows iv_select.
            helper.setText(R.id.tv_name, item.getClassName())
                    .setVisible(R.id.iv_select, selectClassIndex == helper.getLayoutPosition());
        }
    }
}
