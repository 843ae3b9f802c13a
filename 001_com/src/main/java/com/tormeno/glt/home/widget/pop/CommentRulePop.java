/*
 * Shows the evaluation rules: each index item becomes a numbered row with its name and its details
 * text. The caller passes the list to show, which hands it to the adapter and opens the popup,
 * which has an overlay mask and dismisses on outside touch.
 */
package com.tormeno.glt.home.widget.pop;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CommentRulePop extends BasePopupWindow {
    private RecyclerView rvRule;
    private List<EvaluateWorksBean.DataBean.IndexListBean> indexList = new ArrayList<>();
    private IndexAdapter indexAdapter;

    public CommentRulePop(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.pop_comment_rule));
        setOutSideDismiss(true);
        setOverlayMask(true);
        initView();
    }

    public void show(List<EvaluateWorksBean.DataBean.IndexListBean> indexList) {
        // The field and the adapter hold the same list that was passed in.
        this.indexList = indexList;
        indexAdapter.setNewData(indexList);
        showPopupWindow();
    }

    public void initView() {
        rvRule = findViewById(R.id.rv_rule);
        indexAdapter = new IndexAdapter();
        rvRule.setAdapter(indexAdapter);
    }

    class IndexAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.IndexListBean, BaseViewHolder> {

        public IndexAdapter() {
            super(R.layout.item_comment_rule);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.IndexListBean item) {
            // Rows are numbered from adapter position plus one, so position 0 reads "1、" followed
            // by the content; literal backslash-n pairs in details become real line breaks, and
            // details must not be null.
            helper.setText(R.id.tv_index_name, (helper.getAdapterPosition() + 1) + "、" + item.getContent())
                    .setText(R.id.tv_details, item.getDetails().replace("\\n", "\n"));
        }
    }
}
