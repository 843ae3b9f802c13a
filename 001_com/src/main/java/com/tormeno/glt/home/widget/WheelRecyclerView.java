package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.entity.CustomPickerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the names scroll past a middle row, the row that stops in the middle is the
 * selected one. A tap on a row selects it too.
 */
public class WheelRecyclerView extends RecyclerView {
    private static final int VISIBLE_ITEMS = 5;
    private final int mItemHeight;
    private final List<String> mDatas = new ArrayList<>();
    private final WheelAdapter mAdapter = new WheelAdapter();
    private final LinearLayoutManager mLayoutManager;
    private int mSelected;
    private OnSelectListener mOnSelectListener;
    private OnItemClickListener mOnItemClickListener;

    public interface OnSelectListener {
        void onSelect(int position, String data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    public WheelRecyclerView(Context context) {
        this(context, null);
    }

    public WheelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setAdapter(mAdapter);
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    int first = mLayoutManager.findFirstVisibleItemPosition();
                    View firstView = mLayoutManager.findViewByPosition(first);
                    if (firstView == null) {
                        return;
                    }
                    int offset = -firstView.getTop() + getPaddingTop();
                    int position = first + Math.round(offset / (float) mItemHeight);
                    select(Math.max(0, Math.min(mDatas.size() - 1, position)));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(mItemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
        int pad = mItemHeight * (VISIBLE_ITEMS / 2);
        if (getPaddingTop() != pad) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            setClipToPadding(false);
        }
    }

    public void setData(List<? extends CustomPickerEntity> datas) {
        mDatas.clear();
        for (CustomPickerEntity entity : datas) {
            mDatas.add(entity.getName());
        }
        mSelected = 0;
        mAdapter.notifyDataSetChanged();
        scrollToPosition(0);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void select(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        int old = mSelected;
        mSelected = position;
        mAdapter.notifyItemChanged(old);
        mAdapter.notifyItemChanged(position);
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(position, mDatas.get(position));
        }
    }

    private class WheelAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(mDatas.get(position));
            textView.setTextColor(position == mSelected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            textView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == NO_POSITION) {
                    return;
                }
                smoothScrollBy(0, (pos - mSelected) * mItemHeight);
                select(pos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos, mDatas.get(pos));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
