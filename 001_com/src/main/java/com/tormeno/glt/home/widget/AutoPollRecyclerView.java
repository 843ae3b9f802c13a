/*
 * Scrolls a RecyclerView automatically every 2000 ms while polling is running. start schedules
 * AutoPollTask, which scrolls down 52 dp on each tick, or back to position 0 once setBottom(true)
 * was called, and then reposts itself. Touch handling pauses polling on finger down and restarts
 * it on up, cancel or outside once start has been called. The running, canRun and isBottom flags
 * are shared between the view and the task, which runs on the view's message queue.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tormeno.glt.home.utils.SizeUtils;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 2000;
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;  //标示是否可以自动轮询
    /**
     * Set from outside when the list has reached its end. The next tick scrolls to the top and
     * clears it.
     */
    private boolean isBottom;

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    /**
     * One task instance is reused for every post, so removeCallbacks in stop can find and cancel
     * it.
     */
    AutoPollRecyclerView.AutoPollTask autoPollTask = new AutoPollRecyclerView.AutoPollTask(this);

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开启轮询
    public void start() {
        if (running) {
            stop(); //释放一次，避免出现多个看门狗
        }
        canRun = true;
        running = true;
        // The first scroll happens only after a full interval, not immediately.
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    //停止轮询
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            // Restarting goes through start, which first removes any pending post, so repeated up
            // events leave a single scheduled task.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    //静态内部类是不会持有外部类的对象，所以View可以被回收
    static class AutoPollTask implements Runnable {

        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);  //使用弱引用持有外部类引用->防止内存泄漏
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();  //获取弱引用指向的 View,如果 View 被回收，为null
            // The task reposts only while both flags are set and the view is still reachable, so
            // the loop ends after stop or once the view is collected.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                if (recyclerView.isBottom) {
                    recyclerView.smoothScrollToPosition(0);
                    recyclerView.isBottom = false;
                } else {
                    recyclerView.smoothScrollBy(0, SizeUtils.dp2px(52));
                }
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }


}
