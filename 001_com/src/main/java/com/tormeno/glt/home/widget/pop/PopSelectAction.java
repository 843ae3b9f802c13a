/*
 * Lets the user pick one theme from a list shown in a drop-down popup under an anchor view. show
 * copies the given themes into evaluateThemeList, records the current selection, refreshes the
 * adapter and shows the popup below rootView. The adapter is built in getChildView over that same
 * list and highlights the row whose position equals evaluateThemeIndex. Tapping a row updates the
 * index, reports the position and item to the listener given to the constructor, and closes the
 * popup.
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
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateThemeBean;
import com.tormeno.glt.home.utils.SpUtils;
import com.tormeno.glt.home.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/***主题选择***/
public class PopSelectAction implements CommonPopupWindow.ViewInterface {

    private CommonPopupWindow mPopupWindow;
    private Context mContext;
    private boolean isShow = false;
    private RecyclerView recyclerView;
    private ListAdapter mAdapter;
    public OnSelectEvaluateThemeListener onSelectEvaluateThemeListener;
    /**
     * Position of the highlighted theme; ListAdapter.convert reads it on every bind.
     */
    private int evaluateThemeIndex;
    /**
     * Backing list shared with mAdapter; show changes it in place, so the adapter sees the new
     * items once notified.
     */
    private List<EvaluateThemeBean.DataBean.ListBean> evaluateThemeList = new ArrayList<>();

    public PopSelectAction(Context context, OnSelectEvaluateThemeListener onSelectEvaluateThemeListener) {
        this.mContext = context;
        this.onSelectEvaluateThemeListener = onSelectEvaluateThemeListener;
        mPopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(R.layout.pop_select_content)
                .setWidthAndHeight(SpUtils.getWidth() > 540 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT)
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

    public void show(View rootView, List<EvaluateThemeBean.DataBean.ListBean> listBeans, int evaluateThemeIndex) {
        this.evaluateThemeIndex = evaluateThemeIndex;
        evaluateThemeList.clear();
        evaluateThemeList.addAll(listBeans);
        // Needed because the list was changed in place; it also redraws the highlight for the new
        // index.
        mAdapter.notifyDataSetChanged();
        // Anchored below rootView instead of centred like the other popups.
        mPopupWindow.showAsDropDown(rootView);
        isShow = true;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }


    @Override
    public void getChildView(View view, int layoutResId) {

        recyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new ListAdapter(evaluateThemeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                evaluateThemeIndex = position;
                // With no listener set, a tap only updates the index, and the popup stays open
                // without redrawing the highlight.
                if (onSelectEvaluateThemeListener != null) {
                    onSelectEvaluateThemeListener.selectEvaluateThemeListener(evaluateThemeIndex, mAdapter.getItem(position));
                    dismiss();
                }

            }
        });
    }


    public interface OnSelectEvaluateThemeListener {
        void selectEvaluateThemeListener(int position, EvaluateThemeBean.DataBean.ListBean evaluateThemeList);
    }

    class ListAdapter extends BaseQuickAdapter<EvaluateThemeBean.DataBean.ListBean, BaseViewHolder> {

        public ListAdapter(List<EvaluateThemeBean.DataBean.ListBean> data) {
            super(R.layout.item_evaluate_theme, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateThemeBean.DataBean.ListBean item) {
            // The row matching evaluateThemeIndex gets #E9F4FF and every other row white; with an
            // index of 2, the third row is tinted.
            helper.setText(R.id.tv_theme_name, item.getTitle()).
                    setBackgroundColor(R.id.tv_theme_name, evaluateThemeIndex == helper.getLayoutPosition() ? Color.parseColor("#E9F4FF") : Color.parseColor("#ffffff"));
        }
    }

}
