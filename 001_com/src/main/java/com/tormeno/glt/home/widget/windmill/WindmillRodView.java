/*
 * Draws the white stand of the windmill: a filled, tapering rod with a rounded foot, placed from
 * the view's size. onSizeChanged caches the measured width and height. onDraw then puts the rod's
 * top at one third of the height and works its bottom out from two thirds of the height before
 * drawRod paints the shape and an oval.
 */
package com.tormeno.glt.home.widget.windmill;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class WindmillRodView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    /**
     * Set when the field is first made, from the system display metrics, so it needs no Context.
     * With density 2.0 it is (int)(2.0*2+0.5) = 4 px.
     */
    private int _rod_width = dp2px(2);

    public WindmillRodView(Context context) {
        this(context, null);
    }

    public WindmillRodView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindmillRodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);//设置画笔模式为填充
        mPaint.setAntiAlias(true);//设置画笔为抗锯齿
        mPaint.setDither(true);//设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满，图像更加清晰
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //圆圈x坐标
        int cx = mWidth / 2;
        //圆圈y坐标
        int cy = mHeight / 3;
        //扇形低部
        int rg = mHeight / 3 * 2;
        drawRod(canvas, cx, cy, rg);
    }

    /**
     * 绘制杆
     *
     * @param canvas
     * @param cx
     * @param cy
     * @param rg
     */
    private void drawRod(Canvas canvas, int cx, int cy, int rg) {
        Path path = new Path();

        // The outline is a trapezoid. The top edge at cy is 2*_rod_width wide, and the bottom
        // edge, 5dp above rg, is 4*_rod_width wide, so the rod widens toward its base.
        path.moveTo(cx - _rod_width, cy);
        path.lineTo(cx - _rod_width * 2, rg - dp2px(5));
        path.lineTo(cx + _rod_width * 2, rg - dp2px(5));
        path.lineTo(cx + _rod_width, cy);
        path.close();
        canvas.drawPath(path, mPaint);

        // The oval runs from 8dp to 3dp above rg and is as wide as the rod's bottom edge. It is
        // centred on that edge, 5dp above rg, so it rounds the base.
        RectF f = new RectF(cx - _rod_width * 2, rg - dp2px(8),
                cx + _rod_width * 2, rg - dp2px(3));
        canvas.drawOval(f, mPaint);
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 1.5 and 5dp give
        // (int)(7.5+0.5) = 8.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5);
    }
}
