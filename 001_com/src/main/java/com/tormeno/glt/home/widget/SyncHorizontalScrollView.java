package com.tormeno.glt.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scrolling, so another one can follow it.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangeListener mListener;

    public interface OnScrollChangeListener {
        void onScrollChange(SyncHorizontalScrollView view, int x, int y, int oldX, int oldY);
    }

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
