/*
 * Shrinks a bitmap by the sampling factor, then blurs it with three horizontal-then-vertical box
 * passes of the given radius. It returns the smaller bitmap and ignores outWidth and outHeight.
 * equals, hashCode and updateDiskCacheKey all depend on radius and sampling. Glide therefore
 * treats transformations with the same two values as the same cache entry.
 */
package com.tormeno.glt.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that blurs the picture: it is shrunk by sampling, blurred with a box
 * blur of radius px run three times (close to a gaussian blur), and drawn back at that size.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.tormeno.glt.home.widget.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Both values are raised to at least 1, so a radius of 0 still blurs and sampling never
        // divides by zero.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 400×300 picture with sampling 4 becomes 100×75; a tiny side never drops below
        // 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas down lets the full-size source be drawn at 0,0 into the small bitmap,
        // with filtering.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so the result always ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        // Horizontal walks each row of width pixels; vertical walks each column of height pixels.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds a window of 2r+1 samples around position 0. Indices off the edge repeat the
            // edge pixel, so for r=2 the window is p0,p0,p0,p1,p2.
            for (int k = -r; k <= r; k++) {
                int c = src[index(line, clamp(k, length), width, horizontal)];
                // The unsigned shift keeps alpha 0–255 instead of a negative sign-extended value.
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // Each channel is the window sum over 2r+1, truncated; r=2 divides by 5.
                dst[index(line, i, width, horizontal)] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                // Slides the window one step: drop the sample at i−r and add the one at i+r+1,
                // both clamped to the line. Each output costs the same whatever the radius.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Pixels are row-major, so a column step moves by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key must change whenever radius or sampling does, or cached blurs of
        // other settings would be reused.
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }
}
