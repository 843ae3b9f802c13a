package com.tormeno.glt.home.ui.activity.campusselection.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tormeno.glt.home.R;
import com.tormeno.glt.home.ui.activity.campusselection.EvaluateWorksBean;
import com.tormeno.glt.home.widget.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the works table: the work's name and authors, then its star count per evaluation index
 * in a horizontal scroller. All scrollers move together with the column header: a row that is
 * scrolled reports its offset through OnContentScrollListener, and new rows take the last offset.
 */
public class ContentAdapter extends BaseQuickAdapter<EvaluateWorksBean.DataBean.ListBean, ContentAdapter.ItemViewHolder> {

    private final Context context;
    /**
     * Every row holder made so far, so the screen can scroll them all to one offset.
     */
    private final List<ItemViewHolder> viewHolderCacheList = new ArrayList<>();
    private int offestX;
    private OnContentScrollListener onContentScrollListener;

    public ContentAdapter(Context context) {
        super(R.layout.item_selection_content);
        this.context = context;
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public int getOffestX() {
        return offestX;
    }

    public List<ItemViewHolder> getViewHolderCacheList() {
        return viewHolderCacheList;
    }

    /**
     * Rows are ItemViewHolders, each wired to its star list and scroller once.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selection_content, parent, false));
    }

    @Override
    protected void convert(ItemViewHolder helper, EvaluateWorksBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_works_name, item.getEvaluateFileName())
                .setText(R.id.tv_works_author, item.getUserName());
        helper.rightScrollAdapter.setNewData(item.getIndexModel());
        helper.horItemScrollview.scrollTo(offestX, 0);
    }

    public class ItemViewHolder extends BaseViewHolder {
        public SyncHorizontalScrollView horItemScrollview;
        private final RightScrollAdapter rightScrollAdapter = new RightScrollAdapter();

        public ItemViewHolder(View view) {
            super(view);
            horItemScrollview = view.findViewById(R.id.hor_item_scrollview);
            RecyclerView rcvStar = view.findViewById(R.id.rcv_star);
            rcvStar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rcvStar.setAdapter(rightScrollAdapter);
            horItemScrollview.setOnScrollChangeListener(new SyncHorizontalScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(SyncHorizontalScrollView view, int x, int y, int oldX, int oldY) {
                    offestX = x;
                    if (onContentScrollListener != null) {
                        onContentScrollListener.onScroll(x);
                    }
                }
            });
            viewHolderCacheList.add(this);
        }
    }

    public interface OnContentScrollListener {
        void onScroll(int offestX);
    }
}
