/*
 * Draws the lines of a LineChartData inside fixed margins, mapping value units to pixels through
 * mCurrentViewport, while mMaxViewport bounds how far horizontal drags may move it.
 * setLineChartData stores the data and clears the selection; unless calculation is off, it also
 * sets both viewports to the bounds of all points. onDraw paints the axes first, then each line
 * clipped to the plot's width. onTouchEvent turns horizontal drags into viewport shifts through
 * scrollBy and a short tap into selectNearest, whose indexes drawLine uses to enlarge and label
 * that point.
 */
package com.tormeno.glt.home.widget.hellocharts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tormeno.glt.home.widget.hellocharts.gesture.ContainerScrollType;
import com.tormeno.glt.home.widget.hellocharts.model.Axis;
import com.tormeno.glt.home.widget.hellocharts.model.AxisValue;
import com.tormeno.glt.home.widget.hellocharts.model.Line;
import com.tormeno.glt.home.widget.hellocharts.model.LineChartData;
import com.tormeno.glt.home.widget.hellocharts.model.PointValue;
import com.tormeno.glt.home.widget.hellocharts.model.ValueShape;
import com.tormeno.glt.home.widget.hellocharts.model.Viewport;

/**
 * A line chart: the lines of its data drawn in the current viewport, with a bottom and a left
 * axis. It can be dragged sideways when the viewport is narrower than the maximum one, and a tap
 * selects the nearest point and shows its value.
 */
public class LineChartView extends View {
    /**
     * The Y axis gets 6 labels: the bottom and 5 equal steps up to the top.
     */
    private static final int Y_STEPS = 5;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;
    private final float mScaledDensity;

    private LineChartData mData;
    private final Viewport mMaxViewport = new Viewport();
    private final Viewport mCurrentViewport = new Viewport();
    private boolean mViewportCalculationEnabled = true;
    private boolean mScrollEnabled = true;
    private boolean mZoomEnabled = true;
    private boolean mValueSelectionEnabled;
    private boolean mContainerScrollEnabled;
    private ContainerScrollType mContainerScrollType = ContainerScrollType.HORIZONTAL;
    /**
     * -1 in both means no selection; otherwise these are a line index in the data and a point
     * index within that line.
     */
    private int mSelectedLine = -1;
    private int mSelectedPoint = -1;
    /**
     * mLastX gives each move its delta; mDownX stays at the press point to tell a tap from a drag.
     */
    private float mLastX;
    private float mDownX;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mScaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setStrokeWidth(mDensity);
    }

    /**
     * Selection is cleared because its indexes refer to the old data. While calculation is
     * enabled, data must be non-null, since calculateViewport reads its lines, and any viewports
     * set earlier are replaced; call setViewportCalculationEnabled(false) first to keep them.
     */
    public void setLineChartData(LineChartData data) {
        mData = data;
        mSelectedLine = -1;
        mSelectedPoint = -1;
        if (mViewportCalculationEnabled) {
            calculateViewport();
        }
        invalidate();
    }

    public void setViewportCalculationEnabled(boolean enabled) {
        mViewportCalculationEnabled = enabled;
    }

    /**
     * Returns the live object, so changing its fields moves the scroll bounds without a redraw.
     */
    public Viewport getMaximumViewport() {
        return mMaxViewport;
    }

    public void setMaximumViewport(Viewport viewport) {
        mMaxViewport.set(viewport);
        invalidate();
    }

    public void setCurrentViewport(Viewport viewport) {
        mCurrentViewport.set(viewport);
        invalidate();
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public void setValueSelectionEnabled(boolean enabled) {
        mValueSelectionEnabled = enabled;
    }

    public void setContainerScrollEnabled(boolean enabled, ContainerScrollType type) {
        mContainerScrollEnabled = enabled;
        mContainerScrollType = type;
    }

    /**
     * Takes the min and max x and y over every point of every line; points (0,10), (5,30) and
     * (2,20) give left 0, right 5, bottom 10 and top 30. With no points, both viewports become all
     * zero. The current viewport equals the maximum one, so there is nothing to scroll until a
     * narrower one is set.
     */
    private void calculateViewport() {
        boolean first = true;
        Viewport v = new Viewport();
        for (Line line : mData.getLines()) {
            for (PointValue p : line.getValues()) {
                if (first) {
                    v.left = v.right = p.getX();
                    v.bottom = v.top = p.getY();
                    first = false;
                } else {
                    v.left = Math.min(v.left, p.getX());
                    v.right = Math.max(v.right, p.getX());
                    v.bottom = Math.min(v.bottom, p.getY());
                    v.top = Math.max(v.top, p.getY());
                }
            }
        }
        mMaxViewport.set(v);
        mCurrentViewport.set(v);
    }

    // ---- drawing ----

    private float chartLeft() {
        // Margins are 40 dp left for Y labels, 30 dp below for X labels, and 10 dp above and to
        // the right.
        return 40 * mDensity;
    }

    private float chartBottom() {
        return getHeight() - 30 * mDensity;
    }

    private float chartTop() {
        return 10 * mDensity;
    }

    private float chartRight() {
        return getWidth() - 10 * mDensity;
    }

    /**
     * Linear map from value to pixel. At density 1 and width 1050, the plot runs from 40 to 1040
     * px, so with left 0 and width 10 the value 5 lands at 40 + 0.5 * 1000 = 540. A zero-width
     * viewport puts every x at the left edge.
     */
    private float toX(float value) {
        float w = mCurrentViewport.width();
        return chartLeft() + (w == 0 ? 0 : (value - mCurrentViewport.left) / w * (chartRight() - chartLeft()));
    }

    /**
     * Same map for y, subtracted from the bottom because screen y grows downward; a zero-height
     * viewport puts every y on the bottom line.
     */
    private float toY(float value) {
        float h = mCurrentViewport.height();
        return chartBottom() - (h == 0 ? 0 : (value - mCurrentViewport.bottom) / h * (chartBottom() - chartTop()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0) {
            return;
        }
        // Axes are drawn before clipping, so their labels in the margins stay visible.
        drawAxes(canvas);
        canvas.save();
        // Clips only horizontally, so lines scrolled out of the window don't spill into the side
        // margins while labels above the plot top still show; restore removes the clip for later
        // drawing.
        canvas.clipRect(chartLeft(), 0, chartRight(), getHeight());
        for (int i = 0; i < mData.getLines().size(); i++) {
            drawLine(canvas, mData.getLines().get(i), i);
        }
        canvas.restore();
    }

    /**
     * mTextPaint and mAxisPaint are shared, so colour, size and alignment are set again before
     * each use.
     */
    private void drawAxes(Canvas canvas) {
        Axis axisY = mData.getAxisYLeft();
        if (axisY != null) {
            mTextPaint.setColor(axisY.getTextColor());
            mTextPaint.setTextSize(axisY.getTextSize() * mScaledDensity);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Bottom 10 and top 30 give a step of 4 and labels 10, 14, 18, 22, 26 and 30.
            float step = mCurrentViewport.height() / Y_STEPS;
            for (int i = 0; i <= Y_STEPS; i++) {
                float value = mCurrentViewport.bottom + step * i;
                float y = toY(value);
                if (axisY.hasLines()) {
                    mAxisPaint.setColor(axisY.getLineColor());
                    canvas.drawLine(chartLeft(), y, chartRight(), y, mAxisPaint);
                }
                // Right-aligned 4 dp left of the plot; adding a third of the text size lowers the
                // baseline so the text sits roughly centred on its tick.
                canvas.drawText(clip(String.valueOf(Math.round(value)), axisY.getMaxLabelChars()),
                        chartLeft() - 4 * mDensity, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
            if (axisY.hasSeparationLine()) {
                mAxisPaint.setColor(axisY.getSeparationLineColor());
                canvas.drawLine(chartLeft(), chartTop(), chartLeft(), chartBottom(), mAxisPaint);
            }
        }
        Axis axisX = mData.getAxisXBottom();
        if (axisX != null) {
            mTextPaint.setColor(axisX.getTextColor());
            mTextPaint.setTextSize(axisX.getTextSize() * mScaledDensity);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (AxisValue value : axisX.getValues()) {
                float x = toX(value.getValue());
                // Skips marks outside the plot, with 1 px of slack so marks at the very edges
                // survive rounding.
                if (x < chartLeft() - 1 || x > chartRight() + 1) {
                    continue;
                }
                if (axisX.hasLines()) {
                    mAxisPaint.setColor(axisX.getLineColor());
                    canvas.drawLine(x, chartTop(), x, chartBottom(), mAxisPaint);
                }
                String label = clip(value.getLabel(), axisX.getMaxLabelChars());
                float y = chartBottom() + mTextPaint.getTextSize() + 4 * mDensity;
                if (axisX.hasTiltedLabels()) {
                    // Rotates about the label's anchor, and restore undoes it so later drawing is
                    // not tilted.
                    canvas.save();
                    canvas.rotate(-30, x, y);
                    canvas.drawText(label, x, y, mTextPaint);
                    canvas.restore();
                } else {
                    canvas.drawText(label, x, y, mTextPaint);
                }
            }
            if (axisX.hasSeparationLine()) {
                mAxisPaint.setColor(axisX.getSeparationLineColor());
                canvas.drawLine(chartLeft(), chartBottom(), chartRight(), chartBottom(), mAxisPaint);
            }
        }
    }

    /**
     * Null gives an empty text and a limit of zero or less keeps the text whole; otherwise
     * "Monday" with 3 gives "Mon".
     */
    private static String clip(String text, int maxChars) {
        return text == null ? "" : text.length() > maxChars && maxChars > 0 ? text.substring(0, maxChars) : text;
    }

    /**
     * Builds the path, then paints the fill, stroke and points in that order, so points sit on the
     * line and the line sits on its fill.
     */
    private void drawLine(Canvas canvas, Line line, int lineIndex) {
        if (line.getValues().isEmpty()) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < line.getValues().size(); i++) {
            PointValue p = line.getValues().get(i);
            float x = toX(p.getX());
            float y = toY(p.getY());
            if (i == 0) {
                mPath.moveTo(x, y);
            } else if (line.isCubic()) {
                PointValue prev = line.getValues().get(i - 1);
                float px = toX(prev.getX());
                float py = toY(prev.getY());
                // From (100,200) to (200,100), the controls are (150,200) and (150,100), which
                // gives flat tangents at each point.
                mPath.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        if (line.isFilled()) {
            // A copy, so closing the fill shape leaves mPath open for the stroke.
            Path fill = new Path(mPath);
            // An infinite base fills to the plot bottom; otherwise the fill goes to that value's
            // pixel y, which is value 0 until setBaseValue is called.
            float base = Float.isInfinite(mData.getBaseValue()) ? chartBottom() : toY(mData.getBaseValue());
            fill.lineTo(toX(line.getValues().get(line.getValues().size() - 1).getX()), base);
            fill.lineTo(toX(line.getValues().get(0).getX()), base);
            fill.close();
            if (line.hasGradientToTransparent()) {
                // Runs from the full colour at the plot top to the same RGB at the base, with the
                // mask clearing alpha.
                mFillPaint.setShader(new LinearGradient(0, chartTop(), 0, base, line.getColor(),
                        line.getColor() & 0x00FFFFFF, Shader.TileMode.CLAMP));
            } else {
                // The shader is cleared because the shared paint may still hold an earlier line's
                // gradient; alpha 64 of 255 is about a quarter opacity.
                mFillPaint.setShader(null);
                mFillPaint.setColor(line.getColor());
                mFillPaint.setAlpha(64);
            }
            canvas.drawPath(fill, mFillPaint);
        }
        if (line.hasLines()) {
            mLinePaint.setColor(line.getColor());
            mLinePaint.setStrokeWidth(line.getStrokeWidth() * mDensity);
            canvas.drawPath(mPath, mLinePaint);
        }
        float radius = line.getPointRadius() * mDensity;
        mPointPaint.setColor(line.getColor());
        for (int i = 0; i < line.getValues().size(); i++) {
            PointValue p = line.getValues().get(i);
            float x = toX(p.getX());
            float y = toY(p.getY());
            boolean selected = lineIndex == mSelectedLine && i == mSelectedPoint;
            if (line.hasPoints() || selected) {
                float r = selected ? radius * 2 : radius;
                if (line.getShape() == ValueShape.SQUARE) {
                    canvas.drawRect(x - r, y - r, x + r, y + r, mPointPaint);
                } else {
                    canvas.drawCircle(x, y, r, mPointPaint);
                }
            }
            if (line.hasLabels() || (line.hasLabelsOnlyForSelected() && selected)) {
                mTextPaint.setColor(p.getLabelColor());
                mTextPaint.setTextSize(p.getLabelTextsize());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // Shows y rounded to a whole number, with its baseline two base radii plus 2 dp
                // above the point, which clears even a doubled selected marker.
                canvas.drawText(String.valueOf(Math.round(p.getY())), x, y - radius * 2 - 2 * mDensity, mTextPaint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the following move and up events reach this view.
                mLastX = mDownX = event.getX();
                if (mContainerScrollEnabled && mContainerScrollType == ContainerScrollType.HORIZONTAL) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Stops a scrolling parent from taking over the gesture, so horizontal
                        // drags reach the chart.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollEnabled) {
                    scrollBy(event.getX() - mLastX);
                }
                // Updated even when scrolling is off, so each delta is measured only from the
                // previous event.
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 10 dp horizontally of the down point; vertical travel is
                // not checked.
                if (mValueSelectionEnabled && mData != null && Math.abs(event.getX() - mDownX) < 10 * mDensity) {
                    selectNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Moves the current viewport by a drag of dx px, kept inside the maximum viewport.
     */
    private void scrollBy(float dx) {
        float w = mCurrentViewport.width();
        // Nothing to scroll when the window is empty or already as wide as the maximum one.
        if (w <= 0 || w >= mMaxViewport.width()) {
            return;
        }
        // Converts pixels to value units with the sign flipped, so dragging right reveals earlier
        // values; with a 1000 px plot and width 10, a 100 px drag right moves the window by -1.
        float delta = -dx / (chartRight() - chartLeft()) * w;
        // Clamps left to between max.left and max.right - w, so the window stays inside the
        // maximum one; right follows to keep the width.
        float left = Math.max(mMaxViewport.left, Math.min(mMaxViewport.right - w, mCurrentViewport.left + delta));
        mCurrentViewport.left = left;
        mCurrentViewport.right = left + w;
        invalidate();
    }

    /**
     * Compares squared pixel distances to every point of every line, which avoids a square root,
     * and keeps the first point at the smallest distance. That point is dropped unless it lies
     * within 24 dp of the tap.
     */
    private void selectNearest(float x, float y) {
        float best = Float.MAX_VALUE;
        mSelectedLine = -1;
        mSelectedPoint = -1;
        for (int l = 0; l < mData.getLines().size(); l++) {
            Line line = mData.getLines().get(l);
            for (int i = 0; i < line.getValues().size(); i++) {
                PointValue p = line.getValues().get(i);
                float dx = toX(p.getX()) - x;
                float dy = toY(p.getY()) - y;
                float d = dx * dx + dy * dy;
                if (d < best) {
                    best = d;
                    mSelectedLine = l;
                    mSelectedPoint = i;
                }
            }
        }
        float touchRadius = 24 * mDensity;
        if (best > touchRadius * touchRadius) {
            mSelectedLine = -1;
            mSelectedPoint = -1;
        }
        invalidate();
    }
}
