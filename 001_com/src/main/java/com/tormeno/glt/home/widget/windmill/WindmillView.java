/*
 * Draws a windmill head, a hub circle with three white blades, then spins the whole view about the
 * hub. onSizeChanged caches the size. onDraw places the hub 7dp above one third of the height,
 * makes that point the view's pivot, draws the blades and calls startAnim. startAnim runs an
 * endless ObjectAnimator on the view's rotation, and onDetachedFromWindow stops it through
 * stopAnim.
 */
package com.tormeno.glt.home.widget.windmill;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 风车
 */
public class WindmillView extends View {
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    private ObjectAnimator mRotationAnim;

    public WindmillView(Context context) {
        this(context, null);
    }

    public WindmillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindmillView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        canvas.drawCircle(cx, cy - dp2px(7), dp2px(4), mPaint);
        //绘制3个风车
        setPivotX(cx);
        // The pivot matches the hub centre drawn above, so the animated view rotation turns the
        // blades about the hub and not about the view's middle.
        setPivotY(cy - dp2px(7));
        // save/restore undoes the three 120-degree canvas turns below, so the canvas is back where
        // it started when the loop ends.
        canvas.save();
        for (int i = 0; i < 3; i++) {
            Path path = new Path();
            // Each blade is a triangle from the top of the view at cx down to 11dp above cy, then
            // out 8dp right at 26dp above cy. Turning the canvas 120 degrees about the hub after
            // each one gives blades at 0, 120 and 240 degrees.
            path.moveTo(cx, 0);
            path.lineTo(cx, cy - dp2px(11));
            path.lineTo(cx + dp2px(8), cy - dp2px(26));
            path.close();
            // The corner effect has a 30 px radius and rounds the blade's sharp points. It is set
            // on the shared mPaint, so it stays on the paint after this loop.
            CornerPathEffect effect = new CornerPathEffect(30);
            mPaint.setPathEffect(effect);
            canvas.drawPath(path, mPaint);
            canvas.rotate(120, cx, cy - dp2px(7));
        }
        canvas.restore();
        // This runs on every draw. The isRunning check in startAnim makes repeat calls return
        // without making a new animator.
        startAnim();
    }

    private int dp2px(int dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the endless animator when the view leaves its window.
        stopAnim();
        super.onDetachedFromWindow();
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        if (mRotationAnim != null && mRotationAnim.isRunning())
            return;
        // Only the end value 360 is given, so the start value is read from the view's current
        // rotation.
        mRotationAnim = ObjectAnimator.ofFloat(this, "Rotation", 360);
        mRotationAnim.setDuration(3000);
        // Repeats forever. The linear interpolator keeps the speed even across each 3000ms
        // turn.
        mRotationAnim.setRepeatCount(ValueAnimator.INFINITE);
        mRotationAnim.setInterpolator(new LinearInterpolator());//持续旋转不停
        mRotationAnim.start();
    }

    /**
     * 结束动画
     */
    public void stopAnim() {
        if (mRotationAnim != null && mRotationAnim.isRunning()) {
            // Clearing the field means the next startAnim builds a fresh animator. cancel leaves
            // the rotation at whatever angle it had reached.
            mRotationAnim.cancel();
            mRotationAnim = null;
        }
    }
}
