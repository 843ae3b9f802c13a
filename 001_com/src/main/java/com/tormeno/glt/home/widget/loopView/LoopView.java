/*
 * Shows a ViewPager2 that fills this FrameLayout and is fed by a BaseLoopViewAdapter. That adapter
 * reports Integer.MAX_VALUE pages once it holds two or more items, so the pager is jumped to a
 * multiple of the real count near the middle and can be swiped a very long way in either
 * direction. A main-thread handler runs mLoopTask every LOOP_TIME ms, but only while auto loop is
 * on and the view is attached. Attaching, setAdapter and isAutoLoop all go through restartLoop,
 * which removes the pending task before posting, so at most one turn is queued at a time.
 */
package com.tormeno.glt.home.widget.loopView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormeno.glt.home.widget.loopView.adapter.BaseLoopViewAdapter;
import com.tormeno.glt.home.widget.loopView.listener.OnLoopViewListener;

/**
 * A banner of pages that can be swiped either way without end and, with auto loop on, turns to
 * the next page every few seconds.
 */
public class LoopView extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, and also the wait before the first turn after
     * each restartLoop.
     */
    private static final long LOOP_TIME = 3000;
    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mAutoLoop = true;
    private BaseLoopViewAdapter mAdapter;
    private OnLoopViewListener mListener;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            // A turn needs at least two real items; with zero or one there is no other page to
            // move to.
            if (mAdapter != null && mAdapter.getRealCount() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
            // The task reposts itself even when it did not turn, so it keeps ticking until
            // restartLoop or onDetachedFromWindow removes it.
            mHandler.postDelayed(this, LOOP_TIME);
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager is built in code, not from attrs, and is sized to fill the frame.
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item, true);
    }

    /**
     * The page events, in the form of the classic ViewPager listener.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Each call registers one more callback, so registering the same listener twice delivers
        // every event to it twice.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Going through restartLoop means turning the loop on waits a full LOOP_TIME before the first
     * turn, and turning it off cancels the pending turn.
     */
    public void isAutoLoop(boolean autoLoop) {
        mAutoLoop = autoLoop;
        restartLoop();
    }

    /**
     * The listener is kept so that a later setAdapter hands it on as well.
     */
    public void setOnLoopViewListener(OnLoopViewListener listener) {
        mListener = listener;
        if (mAdapter != null) {
            mAdapter.setOnLoopViewListener(listener);
        }
    }

    /**
     * Starts in the middle of the endless pages, on the first item.
     */
    public void setAdapter(BaseLoopViewAdapter adapter) {
        mAdapter = adapter;
        adapter.setOnLoopViewListener(mListener);
        mViewPager.setAdapter(adapter);
        // Re-centres the pager when the data changes or items are inserted; for example, a list
        // that grows from 1 to 3 items while the pager sits at 0 jumps to the middle.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                moveToMiddle(adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                moveToMiddle(adapter);
            }
        });
        int count = adapter.getRealCount();
        if (count > 1) {
            // Integer.MAX_VALUE / 2 is 1073741823. With count 4, 1073741823 % 4 is 3, so the pager
            // jumps without animation to 1073741820, whose real position is 0.
            int middle = Integer.MAX_VALUE / 2;
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
        restartLoop();
    }

    private void moveToMiddle(BaseLoopViewAdapter adapter) {
        int count = adapter.getRealCount();
        // Observers left on earlier adapters are ignored through the identity check. The
        // current-item check only re-centres a pager still in the first count pages, so a pager
        // already in the middle stays where it is.
        if (mAdapter == adapter && count > 1 && mViewPager.getCurrentItem() < count) {
            int middle = Integer.MAX_VALUE / 2;
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
    }

    private void restartLoop() {
        mHandler.removeCallbacks(mLoopTask);
        // A view that is not attached yet gets its loop started by onAttachedToWindow instead.
        if (mAutoLoop && isAttachedToWindow()) {
            mHandler.postDelayed(mLoopTask, LOOP_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The loop is cancelled before the view leaves the window, so no turn runs on a detached
        // pager.
        mHandler.removeCallbacks(mLoopTask);
        super.onDetachedFromWindow();
    }
}
