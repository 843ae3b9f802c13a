// Stand-in for BaseRecyclerViewAdapterHelper 2.x: a RecyclerView adapter over a list, with an empty view,
// item/child/long clicks and a load-more footer.
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int EMPTY_VIEW = 0x555;
    private static final int LOADING_VIEW = 0x222;
    // load-more footer states
    private static final int IDLE = 0, LOADING = 1, FAIL = 2, END = 3;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;

    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = IDLE;
    private boolean mEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /** The view type of a data row; multi-type adapters override it. */
    int getDefItemViewType(int position) {
        return 0;
    }

    /** The item layout of a data view type. */
    int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    // ---- data

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLoadMoreStatus = IDLE;
        mEndGone = false;
        notifyDataSetChanged();
    }

    /** Puts the given rows in place of the current ones, keeping the list object. */
    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) notifyDataSetChanged();
        else notifyItemRangeInserted(start, newData.size());
    }

    public void addData(T data) {
        addData(java.util.Collections.singletonList(data));
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(position);
    }

    // ---- empty view

    /** Inflates the empty view into the RecyclerView that the load-more listener was bound to. */
    public void setEmptyView(int layoutResId) {
        setEmptyView(layoutResId, mRecyclerView);
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        mContext = viewGroup.getContext();
        setEmptyView(LayoutInflater.from(mContext).inflate(layoutResId, viewGroup, false));
    }

    public void setEmptyView(View emptyView) {
        boolean had = mEmptyLayout != null;
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        if (lp != null) {
            mEmptyLayout.getLayoutParams().width = lp.width;
            mEmptyLayout.getLayoutParams().height = lp.height;
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        mEmptyLayout.addView(emptyView);
        if (mData.isEmpty()) {
            if (had) notifyItemChanged(0);
            else notifyDataSetChanged();
        }
    }

    /** The layout holding the empty view (null until one is set). */
    public View getEmptyView() {
        return mEmptyLayout;
    }

    private boolean showsEmpty() {
        return mEmptyLayout != null && mData.isEmpty();
    }

    // ---- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    // ---- load more

    /** Opens load more: the listener is called each time the footer comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        int before = footerCount();
        mLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        mLoadMoreStatus = IDLE;
        mEndGone = false;
        footerChanged(before);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = footerCount();
        mLoadMoreEnable = enable;
        footerChanged(before);
    }

    /** True while the footer's load-more request is running. */
    public boolean isLoading() {
        return mLoadMoreStatus == LOADING;
    }

    /** The page came in: the footer waits to be shown again. */
    public void loadMoreComplete() {
        setLoadMoreStatus(IDLE, false);
    }

    /** No more pages: the footer says so, or goes when gone is true. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(END, gone);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** The page failed: the footer offers a retry on tap. */
    public void loadMoreFail() {
        setLoadMoreStatus(FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean gone) {
        int before = footerCount();
        mLoadMoreStatus = status;
        mEndGone = gone;
        footerChanged(before);
    }

    private int footerCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        return mLoadMoreStatus == END && mEndGone ? 0 : 1;
    }

    private void footerChanged(int before) {
        int after = footerCount();
        int position = mData.size();
        if (before == 1 && after == 1) notifyItemChanged(position);
        else if (after == 1) notifyItemInserted(position);
        else if (before == 1) notifyItemRemoved(position);
    }

    private View createFooter(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        // A plain marker while loading: the stock ProgressBar's spinner drawable fails to load here.
        View progress = new View(context);
        progress.setBackgroundColor(0xFF3B79FE);
        int size = (int) (24 * density);
        footer.addView(progress, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding((int) (8 * density), 0, 0, 0);
        footer.addView(text);
        footer.setOnClickListener(v -> {
            if (mLoadMoreStatus == FAIL) setLoadMoreStatus(IDLE, false);
        });
        return footer;
    }

    private void bindFooter(View footer) {
        // Load more is requested only when the footer row itself is bound; the library can ask a
        // set number of rows earlier through setPreLoadNumber.
        if (mLoadMoreStatus == IDLE) {
            mLoadMoreStatus = LOADING;
            Runnable request = () -> {
                if (mLoadMoreListener != null) mLoadMoreListener.onLoadMoreRequested();
            };
            if (mRecyclerView != null) mRecyclerView.post(request);
            else footer.post(request);
        }
        LinearLayout layout = (LinearLayout) footer;
        layout.getChildAt(0).setVisibility(mLoadMoreStatus == LOADING ? View.VISIBLE : View.GONE);
        ((TextView) layout.getChildAt(1)).setText(mLoadMoreStatus == LOADING ? "Loading…"
                : mLoadMoreStatus == FAIL ? "Loading failed, tap to retry" : "No more data");
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // No header or footer layouts are counted here, since this stub has none; the library's
        // count also adds the header and footer rows, both beside the data and beside the empty
        // view.
        return showsEmpty() ? 1 : mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY_VIEW;
        return position < mData.size() ? getDefItemViewType(position) : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            if (mEmptyLayout.getParent() instanceof ViewGroup) ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            view = mEmptyLayout;
        } else if (viewType == LOADING_VIEW) {
            view = createFooter(mContext);
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // This stub always builds a plain BaseViewHolder and casts it, so a subclass given as K
        // arrives as the wrong class; the library creates the subclass by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) return;
        if (type == LOADING_VIEW) {
            bindFooter(holder.itemView);
            return;
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(this, v, p);
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int p = holder.getAdapterPosition();
                return p != RecyclerView.NO_POSITION && mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(this, v, p);
            });
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == EMPTY_VIEW || type == LOADING_VIEW ? grid.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((type == EMPTY_VIEW || type == LOADING_VIEW) && lp instanceof StaggeredGridLayoutManager.LayoutParams)
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
