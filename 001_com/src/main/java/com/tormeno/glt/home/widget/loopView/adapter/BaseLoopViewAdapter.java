/*
 * Maps the pager's positions onto the caller's item list. With two or more items getItemCount is
 * Integer.MAX_VALUE; otherwise it is the real size, so one item gives a single page that does not
 * repeat. Each bind reduces the adapter position modulo the size, hands the item with both
 * positions to onBindView, and reports taps on that page to the listener.
 */
package com.tormeno.glt.home.widget.loopView.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.widget.loopView.holder.IBaseViewHolder;
import com.tormeno.glt.home.widget.loopView.listener.OnLoopViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a LoopView. With more than one item the pages repeat without end: adapter
 * position p shows item getRealPosition(p).
 */
public abstract class BaseLoopViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IBaseViewHolder<T, VH> {
    /** The caller's list itself: callers fill it in place and then notify. */
    private final List<T> mDatas;
    private OnLoopViewListener<T> mListener;

    public BaseLoopViewAdapter(List<T> datas) {
        // A null list becomes an empty one, so the counts read 0 rather than failing.
        mDatas = datas != null ? datas : new ArrayList<>();
    }

    public void setOnLoopViewListener(OnLoopViewListener<T> listener) {
        mListener = listener;
    }

    public int getRealCount() {
        return mDatas.size();
    }

    public int getRealPosition(int position) {
        // Example: size 3 and position 1073741825 give 1073741825 % 3 = 2. An empty list gives 0.
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    public T getData(int realPosition) {
        return mDatas.get(realPosition);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int realPosition = getRealPosition(position);
        // No bind happens on an empty list, because getItemCount is 0 then, so this get always has
        // an item to read.
        T data = mDatas.get(realPosition);
        onBindView(holder, data, realPosition, mDatas.size(), position);
        // The item and its real position are captured at bind time, so a tap reports what this
        // holder last showed.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.OnLoopViewClick(data, realPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size() > 1 ? Integer.MAX_VALUE : mDatas.size();
    }
}
