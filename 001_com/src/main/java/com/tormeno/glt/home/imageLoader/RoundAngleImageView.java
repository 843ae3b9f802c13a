/*
 * Clips the normal ImageView drawing to a rounded rectangle that covers the whole view.
 */
package com.tormeno.glt.home.imageLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn with rounded corners of the given radius (px).
 */
public class RoundAngleImageView extends AppCompatImageView {
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the shape follows size changes.
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saved and restored so the clip applies only to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
