/*
 * Builds a pager strip: a LinearLayout holding an inflated row with two arrow images (next and
 * last) and a horizontal RecyclerView of page numbers 1 to pages, with the current page marked
 * selected. Callers store the counts with setPageInfo and then call show(), which builds the
 * adapter from them. setCurrent later moves the selection and scrolls to it. Clicks on the arrows
 * and on each number go to listeners the caller supplies.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lihang.ShadowLayout;
import com.tormeno.glt.home.R;

public class PageChangeList extends LinearLayout {
    private Context context;

    private RecyclerView re;
    private View mView;

    private ImageView next;
    private ImageView last;

    /**
     * Values kept until show() copies them into a new adapter; current is 1-based, matching the
     * numbers shown.
     */
    private int total = 0;
    private int pages = 0;
    private int current = 0;

    public PageChangeList(Context context) {
        this(context, null);
    }

    public PageChangeList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageChangeList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The constructors chain into one, so this runs once per instance, and the mView check keeps
     * the row from being added twice.
     */
    private void initView() {
        if (mView == null) {
            mView = LayoutInflater.from(getContext()).inflate(R.layout.widget_page, null);
            next = mView.findViewById(R.id.iv_page_next);
            last = mView.findViewById(R.id.iv_page_last);
            re = mView.findViewById(R.id.recyclerView);
            // The third argument is the layout weight.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 17);
            addView(mView, lp);
        }
    }

    /**
     * Only stores the values; they reach the list when show() is called afterwards.
     */
    public void setPageInfo(int total, int pages, int current) {
        this.total = total;
        this.pages = pages;
        this.current = current;
    }

    /**
     * Before show() there is no adapter, so only the field changes and show() picks it up later.
     * After show(), a current of 3 scrolls to position 2 and rebinds every row so the selection
     * moves.
     */
    public void setCurrent(int current) {
        this.current = current;
        if (adapter != null) {
            adapter.setCurrent(current);
            re.scrollToPosition(current-1);
            adapter.notifyDataSetChanged();
        }
    }

    private PageListAdapter adapter;

    /**
     * Builds a fresh adapter from the stored values on each call, replacing any earlier adapter
     * and its current page.
     */
    public void show() {
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        re.setLayoutManager(layoutManager);
        adapter = new PageListAdapter(getContext(), total, pages, current);
        re.setAdapter(adapter);
    }

    public void setlast(OnClickListener onClickListener) {
        last.setOnClickListener(onClickListener);
    }

    public void setnext(OnClickListener onClickListener) {
        next.setOnClickListener(onClickListener);
    }

    OnClickListener numclick;

    /**
     * The adapter reads numclick while binding, so rows bound after this call get the listener;
     * the view passed to it is the clicked number's TextView.
     */
    public void setNum(OnClickListener onClickListener) {
        numclick = onClickListener;
    }

    public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.ViewHolder> {
        Context context;
        private int total;
        private int pages;
        private int current = 0;

        public void setCurrent(int current) {
            this.current = current;
        }

        public PageListAdapter(Context context, int total, int pages, int current) {
            this.context = context;
            this.total = total;
            this.pages = pages;
            this.current = current;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.page_list, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.num.setText("" + (position + 1));
            // position is always below pages, the item count, so position%pages+1 equals
            // position+1. With pages 5 and current 3, only the row at position 2, labelled 3, is
            // selected.
            viewHolder.slPage.setSelected(position%pages+1 == current);
            viewHolder.num.setOnClickListener(numclick);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position has its own view type, so a holder is never reused for a different
            // position.
            return position;
        }

        /**
         * With zero pages nothing is bound, so the modulo by pages in onBindViewHolder never runs.
         */
        @Override
        public int getItemCount() {
            return pages;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView num;
            ShadowLayout slPage;

            public ViewHolder(View itemView) {
                super(itemView);
                num = itemView.findViewById(R.id.num);
                slPage = itemView.findViewById(R.id.sl_page);
            }
        }
    }
}
