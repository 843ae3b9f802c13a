/*
 * Makes a RecyclerView stop on whole pages. It tracks the scroll offset itself by summing
 * onScrolled deltas into mOffset, starting from the 0 set in updateLayoutManger, so setup should
 * happen while the list is at its start. A fling is replaced by an animated move to the page next
 * to the one where the drag began. A drag that settles between pages is snapped to the nearest
 * one. After either, notifyPage reports the page, but only when it differs from the last one
 * reported. setUpRecycleView must be called before the other methods.
 */
package com.tormeno.glt.home.widget.pageRecyelerView;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView move by whole pages (its own width or height): a drag or fling ends on a
 * page, and the listener hears which page is shown.
 */
public class PagingScrollHelper {
    private RecyclerView mRecyclerView;
    private boolean mVertical;
    private int mOffset;
    /**
     * The offset when the current drag began; the fling decision starts from that page, not from
     * where the finger let go.
     */
    private int mStartOffset;
    private int mDuration = 300;
    /**
     * Starts at -1 so that the first page reported, including page 0, always reaches the listener.
     */
    private int mLastPage = -1;
    private ValueAnimator mAnimator;
    private onPageChangeListener mOnPageChangeListener;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Example: a drag that began at 2160 with a width of 1080 is page 2; a positive
                // velocity, toward larger offsets, goes to page 3, and a velocity of 0 stays on
                // page 2.
                int velocity = mVertical ? velocityY : velocityX;
                int page = pageOf(mStartOffset);
                if (velocity > 0) {
                    page++;
                } else if (velocity < 0) {
                    page--;
                }
                scrollToPosition(page);
                // Stops the list's own scrolling so that only the animator moves it, and returning
                // true keeps RecyclerView from running its default fling.
                mRecyclerView.stopScroll();
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mStartOffset = mOffset;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && (mAnimator == null || !mAnimator.isRunning())) {
                    int size = pageSize();
                    if (size > 0 && mOffset % size != 0) {
                        // Example: offset 1700 with width 1080 is 1.57 pages, which rounds to page
                        // 2.
                        scrollToPosition(Math.round(mOffset / (float) size));
                    } else {
                        notifyPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The tracked offset is only right if every movement of the list passes through
                // onScrolled.
                mOffset += mVertical ? dy : dx;
            }
        });
        updateLayoutManger();
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * Reads the direction from the list's layout manager and starts again from the first page.
     */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // Without a layout manager the direction is taken as horizontal.
        mVertical = layoutManager != null && layoutManager.canScrollVertically();
        mOffset = 0;
        mStartOffset = 0;
        mLastPage = -1;
    }

    private int pageSize() {
        return mVertical ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
    }

    private int pageOf(int offset) {
        int size = pageSize();
        return size == 0 ? 0 : Math.round(offset / (float) size);
    }

    public int getPageCount() {
        int size = pageSize();
        if (mRecyclerView == null || size == 0) {
            return 0;
        }
        int range = mVertical ? mRecyclerView.computeVerticalScrollRange() : mRecyclerView.computeHorizontalScrollRange();
        // Rounds up: a range of 3240 with a width of 1080 gives 3 pages.
        return (range + size - 1) / size;
    }

    /**
     * Moves to the page, animated over the duration.
     */
    public void scrollToPosition(int page) {
        if (mRecyclerView == null) {
            return;
        }
        int count = getPageCount();
        // Clamps into the valid pages; a count of 0 gives min(-1, page) and then max 0, so the
        // target is page 0.
        page = Math.max(0, Math.min(count - 1, page));
        int target = page * pageSize();
        // A running animation is cancelled, so only one animator drives scrollBy at a time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(animation -> {
            // Each frame scrolls by the distance from the tracked offset, not from the previous
            // frame's value, so a step the list could not fully take is made up on the next frame.
            int delta = (int) animation.getAnimatedValue() - mOffset;
            if (mVertical) {
                mRecyclerView.scrollBy(0, delta);
            } else {
                mRecyclerView.scrollBy(delta, 0);
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                notifyPage();
            }
        });
        mAnimator.start();
    }

    private void notifyPage() {
        int page = pageOf(mOffset);
        if (page != mLastPage) {
            mLastPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
