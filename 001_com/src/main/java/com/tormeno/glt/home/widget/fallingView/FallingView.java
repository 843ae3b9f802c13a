/*
 * Draws 30 translucent white circles whose position, radius and speed sit in parallel arrays
 * indexed by flake. Each frame, onDraw paints every flake, moves it down by its speed, and sends
 * it back above the top edge at a new random column once it has fully left the bottom. It asks for
 * the next frame only while the view is shown.
 */
package com.tormeno.glt.home.widget.fallingView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Light flakes that fall slowly across the view and start again at the top, while it is shown.
 */
public class FallingView extends View {
    private static final int COUNT = 30;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    private final float[] mSpeed = new float[COUNT];
    private final float[] mRadius = new float[COUNT];
    /**
     * Set once flakes are scattered; this waits for the first draw with a known size, since reset
     * reads width and height.
     */
    private boolean mInit;

    public FallingView(Context context) {
        this(context, null);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(200);
    }

    /**
     * Picks a radius of 2 to 6 dp and a speed of 1 to 4 dp per frame, both scaled by density.
     */
    private void reset(int i, boolean anywhere) {
        float density = getResources().getDisplayMetrics().density;
        mX[i] = mRandom.nextFloat() * getWidth();
        mY[i] = anywhere ? mRandom.nextFloat() * getHeight() : -mRadius[i];
        mRadius[i] = (2 + mRandom.nextFloat() * 4) * density;
        mSpeed[i] = (1 + mRandom.nextFloat() * 3) * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (!mInit) {
            for (int i = 0; i < COUNT; i++) {
                reset(i, true);
            }
            mInit = true;
        }
        for (int i = 0; i < COUNT; i++) {
            canvas.drawCircle(mX[i], mY[i], mRadius[i], mPaint);
            mY[i] += mSpeed[i];
            if (mY[i] - mRadius[i] > getHeight()) {
                reset(i, false);
            }
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
