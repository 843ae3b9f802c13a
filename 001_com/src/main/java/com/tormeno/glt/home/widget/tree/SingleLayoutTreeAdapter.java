/*
 * Keeps the visible rows as the adapter's own flat data list. Opening a branch inserts its direct
 * children right after it. Closing a branch removes every row getNodeChildren returns, meaning its
 * children and the rows under any open ones, and marks those children closed, so reopening shows
 * only the direct children again. onFirstExpand fires once for each node object, and onNodeClicked
 * follows every branch toggle.
 */
package com.tormeno.glt.home.widget.tree;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * A tree shown as a list of one row layout. A tap on a branch opens its children below it or
 * closes them; a tap on a leaf goes to the listener. Rows are indented by level.
 */
public abstract class SingleLayoutTreeAdapter<T> extends BaseQuickAdapter<TreeNode<T>, BaseViewHolder> {
    private OnTreeClickedListener onTreeClickedListener;
    /**
     * Keyed by identity, so two nodes that are equal but separate objects are each reported on
     * their first opening.
     */
    private final Set<TreeNode> expandedOnce = Collections.newSetFromMap(new IdentityHashMap<>());

    public interface OnTreeClickedListener {
        void onNodeClicked(View view, TreeNode node, int position);

        void onLeafClicked(View view, TreeNode node, int position);

        void onFirstExpand(TreeNode node, int position);
    }

    public SingleLayoutTreeAdapter(int layoutResId, List<TreeNode<T>> data) {
        super(layoutResId, data);
        setOnItemClickListener((adapter, view, position) -> onRowClicked(view, position));
    }

    public void setOnTreeClickedListener(OnTreeClickedListener listener) {
        this.onTreeClickedListener = listener;
    }

    /**
     * The indent of one level, in px.
     */
    protected abstract int getTreeNodeMargin();

    @Override
    protected void convert(BaseViewHolder helper, TreeNode<T> data) {
        View itemView = helper.itemView;
        // The start padding is one margin per level plus one, so a margin of 20 at level 2 gives
        // 60; the other paddings are kept.
        itemView.setPaddingRelative(getTreeNodeMargin() * (data.getLevel() + 1), itemView.getPaddingTop(),
                itemView.getPaddingEnd(), itemView.getPaddingBottom());
    }

    private void onRowClicked(View view, int position) {
        List<TreeNode<T>> rows = getData();
        // A position outside the current rows is ignored.
        if (position < 0 || position >= rows.size()) {
            return;
        }
        TreeNode<T> node = rows.get(position);
        if (node.isLeaf()) {
            if (onTreeClickedListener != null) {
                onTreeClickedListener.onLeafClicked(view, node, position);
            }
            return;
        }
        if (node.isExpand()) {
            // The rows are collected before any flag is cleared, because getNodeChildren follows
            // expanded children. Example: open A over open B (C, D) and E gives B, C, D, E, so 4
            // rows are removed.
            List<TreeNode> shown = TreeDataUtils.getNodeChildren(node);
            rows.removeAll(shown);
            for (TreeNode child : shown) {
                // Children are closed so that reopening the parent inserts only its direct
                // children and no leftover rows.
                child.setExpand(false);
            }
            node.setExpand(false);
            // The parent row is rebound so it can show its new open state.
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, shown.size());
        } else {
            List<TreeNode<T>> children = node.getChildren();
            // Only the direct children are inserted; they are all closed at this point.
            rows.addAll(position + 1, children);
            node.setExpand(true);
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, children.size());
            // add returns false on every later opening of the same node, so the listener hears of
            // only the first.
            if (expandedOnce.add(node) && onTreeClickedListener != null) {
                onTreeClickedListener.onFirstExpand(node, position);
            }
        }
        if (onTreeClickedListener != null) {
            onTreeClickedListener.onNodeClicked(view, node, position);
        }
    }
}
