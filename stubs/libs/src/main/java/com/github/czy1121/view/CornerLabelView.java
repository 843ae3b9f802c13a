// Stand-in for CornerLabelView (com.github.czy1121.view): a triangle filling the view's top-left corner with a
// line of text along its diagonal.
package com.github.czy1121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CornerLabelView extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text1 = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores XML attributes and always draws a red top-left corner with white 12sp
     * text; the library reads its fill color, texts and corner position from attributes.
     */
    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public CornerLabelView setText1(String text) {
        text1 = text == null ? "" : text;
        requestLayout();
        invalidate();
        return this;
    }

    public CornerLabelView setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a square corner whose middle line holds the text
        int size = (int) (textPaint.measureText(text1) * 1.5f + textPaint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, fillPaint);
        // the text runs along the middle of the triangle, turned to follow its long side
        canvas.save();
        canvas.translate(w / 4f, h / 4f);
        canvas.rotate((float) -Math.toDegrees(Math.atan2(h, w)));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text1, 0, -(fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }
}
