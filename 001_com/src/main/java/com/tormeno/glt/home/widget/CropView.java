/*
 * Keeps a crop rectangle, in view coordinates, over the picture as the image view draws it with
 * FIT_CENTER. resetFrame sizes and centres that rectangle whenever the mode, the picture or the
 * layout changes. Touch drags move it without letting it leave the drawn picture, and onDraw
 * shades everything outside it. cropImage maps the rectangle back to bitmap pixels through
 * imageRect, so imageRect is the one link between frame and bitmap coordinates.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop frame over it. The frame keeps the chosen ratio (or none), can be
 * dragged, and cropImage cuts the picture under it; rotateImage turns the picture.
 */
public class CropView extends AppCompatImageView {
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    /**
     * In view coordinates, padding included, so it can be compared directly with touch points and
     * with imageRect.
     */
    private final RectF mFrame = new RectF();
    private CropModeEnum mCropMode = CropModeEnum.FREE;
    private float mLastX;
    private float mLastY;

    public enum CropModeEnum {
        /**
         * FREE's 0 by 0 is never used as a ratio, because resetFrame checks for FREE before
         * dividing.
         */
        FREE(0, 0), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int w;
        final int h;

        CropModeEnum(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegreesEnum {
        ROTATE_90D(90), ROTATE_M90D(-90), ROTATE_180D(180);

        final int degrees;

        RotateDegreesEnum(int degrees) {
            this.degrees = degrees;
        }
    }

    public interface OnCropListener {
        void onCropFinished(Bitmap bitmap);
    }

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mFramePaint.setColor(Color.WHITE);
        mShadePaint.setColor(0x88000000);
    }

    public void setCropMode(CropModeEnum mode) {
        mCropMode = mode;
        resetFrame();
        invalidate();
    }

    public void rotateImage(RotateDegreesEnum degrees) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        // With a quarter turn the new bitmap's width and height swap, which is why the frame is
        // rebuilt for the new shape right after.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        resetFrame();
    }

    /**
     * Cuts the part of the picture under the frame and hands it to the listener.
     */
    public void cropImage(OnCropListener listener) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || listener == null) {
            return;
        }
        RectF image = imageRect();
        // A picture with no drawn size gives no mapping, so the whole bitmap is handed back uncut.
        if (image.width() <= 0 || image.height() <= 0) {
            listener.onCropFinished(bitmap);
            return;
        }
        // One factor serves both axes because FIT_CENTER keeps the picture's proportions. For
        // example, a bitmap 1000 px wide drawn 500 px wide gives scale 2, and a frame left edge at
        // 60 over an image left edge at 50 becomes bitmap x 20.
        float scale = bitmap.getWidth() / image.width();
        int left = clamp((int) ((mFrame.left - image.left) * scale), 0, bitmap.getWidth() - 1);
        int top = clamp((int) ((mFrame.top - image.top) * scale), 0, bitmap.getHeight() - 1);
        // Width and height are clamped to at least 1 and to what remains past left and top, so
        // rounding that pushes the frame past an edge cannot make createBitmap throw.
        int width = clamp((int) (mFrame.width() * scale), 1, bitmap.getWidth() - left);
        int height = clamp((int) (mFrame.height() * scale), 1, bitmap.getHeight() - top);
        listener.onCropFinished(Bitmap.createBitmap(bitmap, left, top, width, height));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private Bitmap getBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables other than bitmaps are painted into a new ARGB bitmap at their intrinsic size.
        // One without a positive size gives null, so rotate and crop then do nothing.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Where the picture is drawn in the view.
     */
    private RectF imageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return rect;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix places the picture inside the content area, and the padding offset
        // moves it into view coordinates.
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    private void resetFrame() {
        RectF image = imageRect();
        if (image.isEmpty()) {
            // Before a picture has a drawn size, the view's own bounds stand in for it.
            image.set(0, 0, getWidth(), getHeight());
        }
        float w = image.width();
        float h = image.height();
        if (mCropMode != CropModeEnum.FREE) {
            float ratio = mCropMode.w / (float) mCropMode.h;
            // Take a picture drawn 800 by 600 in 9:16 mode (ratio 0.5625). Since 800/600 = 1.33 is
            // wider than that, w becomes 600 × 0.5625 = 337.5 and h stays 600. After the 80% step
            // the frame is 270 by 480.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        w *= 0.8f;
        h *= 0.8f;
        mFrame.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
    }

    /**
     * The picture's matrix is set for the new size only after onSizeChanged, so the frame follows a
     * layout instead.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetFrame();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (getWidth() > 0) {
            resetFrame();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Only a press inside the frame claims the gesture; a press outside returns false,
                // so no MOVE events follow.
                return mFrame.contains(mLastX, mLastY);
            case MotionEvent.ACTION_MOVE:
                RectF image = imageRect();
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                // The bounds let the frame move left only as far as the picture's left edge and
                // right only as far as its right edge. The same holds vertically.
                dx = Math.max(image.left - mFrame.left, Math.min(image.right - mFrame.right, dx));
                dy = Math.max(image.top - mFrame.top, Math.min(image.bottom - mFrame.bottom, dy));
                mFrame.offset(dx, dy);
                // The last point follows the finger even when the move was clamped, so after
                // touching an edge the frame no longer stays under the same spot of the finger.
                mLastX = event.getX();
                mLastY = event.getY();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null || mFrame.isEmpty()) {
            return;
        }
        // The four bands above, below, left and right of the frame cover the view without
        // overlapping, so the shade is not darkened twice anywhere.
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }
}
