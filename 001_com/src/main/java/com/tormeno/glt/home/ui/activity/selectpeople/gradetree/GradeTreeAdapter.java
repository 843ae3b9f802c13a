/*
 * Binds each grade tree node to one row of the tree_list_item layout, on top of the generic
 * SingleLayoutTreeAdapter. The base convert runs first. This class then sets the name, hides the
 * arrow for leaves and rotates it when expanded. It also picks background and text size by level
 * and switches the arrow and name to an accent tint for checked or expanded child nodes.
 */
package com.tormeno.glt.home.ui.activity.selectpeople.gradetree;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.utils.SizeUtils;
import com.tormeno.glt.home.widget.tree.SingleLayoutTreeAdapter;
import com.tormeno.glt.home.widget.tree.TreeNode;

import java.util.List;

/**
 * 年级树适配器
 */
public class GradeTreeAdapter extends SingleLayoutTreeAdapter<GradeTreeBean.DataBean> {


    public GradeTreeAdapter(List<TreeNode<GradeTreeBean.DataBean>> dataToBind) {
        super(R.layout.tree_list_item, dataToBind);
    }

    /**
     * Replaces the whole node list through replaceData rather than appending to it.
     */
    public void setTreeData(List<TreeNode<GradeTreeBean.DataBean>> set) {
        replaceData(set);
    }

    @Override
    protected int getTreeNodeMargin() {
        // 12 dp converted to pixels, returned to the base adapter as its tree node margin.
        return SizeUtils.dp2px(12);
    }


    @Override
    protected void convert(BaseViewHolder helper, TreeNode<GradeTreeBean.DataBean> data) {
        // super runs first so the settings below override anything the base class sets on the same
        // views.
        super.convert(helper, data);
        //设置是否是叶子节点，如果是叶子节点，则为空
        ImageView iconTree = helper.getView(R.id.level_icon);
        TextView tvIndexTag = helper.getView(R.id.tv_index_name);
        helper.setText(R.id.tv_index_name, data.getData().getName());
        // INVISIBLE rather than GONE keeps the icon's space in the layout for leaf rows.
        iconTree.setVisibility(data.isLeaf() ? View.INVISIBLE : View.VISIBLE);
        iconTree.setRotation(data.isExpand() ? 90f : 0f);
        // A level-0 row chooses its background from its own expand flag, while a deeper row
        // follows its parent's flag, so the children of an open node share its background. Text
        // sizes are set in px because dp2px has already converted 18 dp and 14 dp.
        if (data.getLevel() == 0) {
            helper.itemView.setBackgroundColor(Color.parseColor(data.isExpand() ? "#FFFFFF" : "#F7F7F7"));
            tvIndexTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(18));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor(data.getParent().isExpand() ? "#FFFFFF" : "#F7F7F7"));
            tvIndexTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14));
        }
        // A checked node gets the accent tint whether or not it is expanded, so the check state
        // takes precedence over expansion.
        if (data.isCheck()) {
            iconTree.setImageTintList(ColorStateList.valueOf(Color.parseColor("#056CE7")));
            tvIndexTag.setTextColor(Color.parseColor("#056CE7"));
        } else {
            // Only an expanded node below level 0 swaps to the icon_tree_arrow_check image. An
            // unchecked expanded root falls to the plain arrow and dark text.
            if (data.isExpand() && data.getLevel() > 0) {
                iconTree.setImageResource(R.mipmap.icon_tree_arrow_check);
                iconTree.setImageTintList(ColorStateList.valueOf(Color.parseColor("#056CE7")));
                tvIndexTag.setTextColor(Color.parseColor("#056CE7"));
            } else {
                iconTree.setImageResource(R.mipmap.icon_tree_arrow);
                iconTree.setImageTintList(ColorStateList.valueOf(Color.parseColor("#373D3C")));
                tvIndexTag.setTextColor(Color.parseColor("#373D3C"));
            }

        }
    }

}
