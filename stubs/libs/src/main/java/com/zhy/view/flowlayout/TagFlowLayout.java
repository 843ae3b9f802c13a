// Stand-in for FlowLayout (com.zhy.view.flowlayout): a FlowLayout of the TagAdapter's views; a tap toggles a tag's
// selection, then the OnTagClickListener is told.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;
    /**
     * The selection is kept only in this set, so it is lost when the view is recreated; the
     * library's TagFlowLayout saves it in onSaveInstanceState and restores it.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            TagView wrapper = new TagView(getContext());
            // the tag view shows the selected/checked state of its wrapper
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                wrapper.setLayoutParams(generateLayoutParams(tag.getLayoutParams()));
                tag.setLayoutParams(new FrameLayout.LayoutParams(tag.getLayoutParams().width, tag.getLayoutParams().height));
            }
            wrapper.addView(tag);
            addView(wrapper);
            int position = i;
            wrapper.setOnClickListener(v -> {
                // Every tap toggles here with no limit on how many tags are selected, whereas the
                // library caps the selection with its max_select attribute and also reports
                // changes to an OnSelectListener.
                setChecked(position, !mSelectedView.contains(position));
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(wrapper, position, this);
            });
        }
        applySelection(adapter.mCheckedPosList);
    }

    void applySelection(Set<Integer> selected) {
        mSelectedView.clear();
        for (int i = 0; i < getChildCount(); i++) setChecked(i, selected.contains(i));
    }

    private void setChecked(int position, boolean checked) {
        if (position < 0 || position >= getChildCount()) return;
        if (checked) mSelectedView.add(position);
        else mSelectedView.remove(position);
        ((TagView) getChildAt(position)).setChecked(checked);
    }

    /** A copy of the selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Holds one tag and carries its checked state. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked == checked) return;
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}
