/*
 * Draws a grey full ring and a blue arc over it, sweeping clockwise from the top by progress
 * percent. A line of text is centred in the middle. Stroke and text sizes are fixed dp values
 * converted with the screen density. Both setters clamp or normalise their input and call
 * invalidate so onDraw repaints.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0-100), with a text in its middle.
 */
public class CircularProgressView extends View {
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private String mText = "";

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        // 8dp stroke; at density 2 that is 16 px.
        mBackPaint.setStrokeWidth(8 * density);
        mBackPaint.setColor(Color.parseColor("#E0E0E0"));
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeWidth(8 * density);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setColor(Color.parseColor("#3385FF"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0–100: 150 gives 100, −5 gives 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBackPaint.getStrokeWidth();
        // The stroke is centred on the arc path, so taking one stroke width off the smaller side
        // keeps it inside the view. A 200×200 view with a 16 px stroke gives a 184 px circle
        // starting at 8,8.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        // Reuses one RectF so drawing allocates nothing.
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mBackPaint);
        // −90° starts at twelve o'clock; progress 25 sweeps 90°, a quarter ring.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent puts the glyphs' middle on the view's
        // centre line.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
