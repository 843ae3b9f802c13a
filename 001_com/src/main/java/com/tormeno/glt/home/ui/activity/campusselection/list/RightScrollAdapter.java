/*
 * Binds the index-model entries of a listed work to rows of the item_star layout, with one star
 * row for each entry in the adapter's data.
 */
package com.tormeno.glt.home.ui.activity.campusselection.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;

public class RightScrollAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.ListBean.IndexModelBean, BaseViewHolder> {
    public RightScrollAdapter() {
        super(R.layout.item_star);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateWorksBean.DataBean.ListBean.IndexModelBean item) {
        // The star row is visible only when both the index id and the count are positive. For
        // example, id 3 with count 0 hides it, although the count text is still set to "0".
        helper.setVisible(R.id.ll_star,(item.getEvaluateIndexID() > 0 && item.getCount() > 0 ) ).setText(R.id.tv_star_num,""+item.getCount());
    }
}
