// Stand-in for the UVC camera library (com.lgh.uvccamera): the preview view. The picture is
// drawn over it through its parent's overlay, zoomed and turned as asked.
package com.lgh.uvccamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;

public class AutoFitTextureView extends TextureView {

    private float scale = 1;
    private int rotation;
    private Bitmap picture;

    private final Drawable frame = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            if (picture == null) {
                return;
            }
            canvas.save();
            canvas.clipRect(r);
            canvas.translate(r.exactCenterX(), r.exactCenterY());
            canvas.rotate(rotation);
            canvas.scale(scale, scale);
            canvas.drawBitmap(picture, null, new RectF(-r.width() / 2f, -r.height() / 2f, r.width() / 2f, r.height() / 2f), null);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    };

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> frame.setBounds(l, t, r, b));
    }

    public void setScale(float scale) {
        this.scale = scale;
        frame.invalidateSelf();
    }

    public void setRotationData(int rotation) {
        this.rotation = rotation;
        frame.invalidateSelf();
    }

    void showPicture(Bitmap bitmap) {
        picture = bitmap;
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.getOverlay().remove(frame);
            if (bitmap != null) {
                frame.setBounds(getLeft(), getTop(), getRight(), getBottom());
                parent.getOverlay().add(frame);
            }
        }
    }
}
