package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars showing a mark in half stars; a touch on the row sets the mark and tells the
 * listener.
 */
public class Star extends View {
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStarNum = 5;
    private float mMark;
    private boolean mTouchable;
    private OnStarChangeListener mListener;

    public interface OnStarChangeListener {
        void onStarChange(Float mark);
    }

    public Star(Context context) {
        this(context, null);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(Color.parseColor("#FFB400"));
        mOffPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setStarNum(int starNum) {
        mStarNum = Math.max(1, starNum);
        requestLayout();
        invalidate();
    }

    /**
     * The mark of a rating the reader gives: the stars can then be touched.
     */
    public void setMark(float mark) {
        mTouchable = true;
        mMark = clamp(mark);
        invalidate();
    }

    /**
     * The mark shown only, e.g. an average.
     */
    public void setIntegral(float integral) {
        mTouchable = false;
        mMark = clamp(integral);
        invalidate();
    }

    public void setStarChangeLister(OnStarChangeListener listener) {
        mListener = listener;
    }

    private float clamp(float mark) {
        return Math.max(0, Math.min(mStarNum, mark));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchable || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float starWidth = getWidth() / (float) mStarNum;
            float mark = (float) Math.ceil(event.getX() / starWidth * 2) / 2f;
            mark = clamp(Math.max(0.5f, mark));
            if (mark != mMark) {
                mMark = mark;
                invalidate();
                if (mListener != null) {
                    mListener.onStarChange(mMark);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float starWidth = getWidth() / (float) mStarNum;
        float r = Math.min(starWidth, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < mStarNum; i++) {
            float cx = starWidth * i + starWidth / 2f;
            float cy = getHeight() / 2f;
            starPath(cx, cy, r);
            canvas.drawPath(mPath, mOffPaint);
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - r, 0, cx - r + 2 * r * fill, getHeight());
                canvas.drawPath(mPath, mOnPaint);
                canvas.restore();
            }
        }
    }

    private void starPath(float cx, float cy, float r) {
        mPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
    }
}
