/*
 * Keeps a single horizontal scroll offset, offsetX, and a total width of pageCount times the page
 * width. Every layout pass and every scroll detaches all children. fill then lays out again only
 * those items of the page at the offset and of the next page that fall in view, sizing each one to
 * its cell minus its decoration insets. The manager also answers PageDecorationLastJudge questions
 * about where a position sits within its page.
 */
package com.tormeno.glt.home.widget.pageRecyelerView;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the items out in pages of rows x columns cells, row by row within a page, the pages side
 * by side; each page is as wide as the list.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager implements PageDecorationLastJudge {
    private final int rows;
    private final int columns;
    private final int onePageSize;
    private int offsetX;
    private int totalWidth;
    private final Rect insets = new Rect();

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Rows and columns are floored at 1, so the divisions by columns, rows and onePageSize
        // never divide by zero; 2 rows by 4 columns gives 8 items per page.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageCount() {
        // Rounds up: 17 items at 8 per page make 3 pages.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // The pre-layout pass of predictive animations lays nothing out.
        if (state.isPreLayout()) {
            return;
        }
        totalWidth = pageCount() * pageWidth();
        // Pulls the offset back into [0, totalWidth - pageWidth], for example after items are
        // removed and the old offset lies past the last page; the outer max keeps it at 0 when
        // there is less than one page of width.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Integer division: a width of 1080 split into 4 columns gives 270, and any leftover
        // pixels stay empty at the page's right or bottom edge.
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        // Finds the first item of the page under the left edge: offset 1500 with page width 1080
        // is page 1, so first is 8 at 8 per page. The max(1, …) guard covers a width of 0 before
        // measuring.
        int first = Math.max(0, offsetX / Math.max(1, pageWidth()) * onePageSize);
        // Two pages are enough because the viewport, being one page wide, spans at most two pages
        // at any offset.
        int last = Math.min(getItemCount(), first + onePageSize * 2);
        for (int i = first; i < last; i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            // Example: item 13, 8 per page, 4 columns, item width 270, page width 1080, offset
            // 540, no padding gives page 1, index 5, column 1, so left = 1080 + 270 - 540 = 810.
            int left = getPaddingLeft() + page * pageWidth() + index % columns * itemWidth - offsetX;
            int top = getPaddingTop() + index / columns * itemHeight;
            if (left + itemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The insets shrink the measured size, while layoutDecorated still fills the whole
            // cell including the decoration.
            calculateItemDecorationsForChild(view, insets);
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, itemWidth - insets.left - insets.right), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, itemHeight - insets.top - insets.bottom), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        // Scrap that fill did not reuse is recycled, so no detached view stays held.
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the move to the scroll range and returns the distance actually moved; a return
        // smaller than dx tells RecyclerView an edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth - pageWidth()));
        int moved = target - offsetX;
        offsetX = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return moved;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps to the page that holds the position, not to the item itself; position 13 at 8 per
        // page goes to page 1.
        offsetX = position / onePageSize * pageWidth();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public boolean isLastRow(int position) {
        // The row inside the page: position 13 at 8 per page and 4 columns is index 5, row 1, the
        // last row when rows is 2.
        return position % onePageSize / columns == rows - 1;
    }

    @Override
    public boolean isLastColumn(int position) {
        return position % columns == columns - 1;
    }

    @Override
    public boolean isPageLast(int position) {
        return position % onePageSize == onePageSize - 1;
    }
}
