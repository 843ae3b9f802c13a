/*
 * Gets the indicator picture from createDrawable, which subclasses may override, wraps it in
 * CenteredDrawable and installs it on the tab layout. The height used is the one set or else the
 * picture's intrinsic height. The chained setters and bindTabLayout must come before bind, which
 * reads them once.
 */
package com.tormeno.glt.home.widget.tablayout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * The selected-tab indicator of a TabLayout drawn from a picture of a fixed size, centred under
 * the tab.
 */
public class CustomIndicator {
    protected TabLayout mTabLayout;
    private int mDrawableRes;
    /**
     * A value of -1 means not set: the height falls back to the picture's intrinsic height and the
     * width to the full tab width.
     */
    protected int mHeight = -1;
    protected int mWidth = -1;

    public void bindTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
    }

    public CustomIndicator setDrawable(int drawableRes) {
        mDrawableRes = drawableRes;
        return this;
    }

    public CustomIndicator setHeight(int height) {
        mHeight = height;
        return this;
    }

    public CustomIndicator setWidth(int width) {
        mWidth = width;
        return this;
    }

    protected Drawable createDrawable() {
        return ContextCompat.getDrawable(mTabLayout.getContext(), mDrawableRes);
    }

    public void bind() {
        Drawable inner = createDrawable();
        // With no drawable nothing is installed, and the tab layout keeps its current indicator.
        if (mTabLayout == null || inner == null) {
            return;
        }
        int height = mHeight > 0 ? mHeight : inner.getIntrinsicHeight();
        mTabLayout.setSelectedTabIndicator(new CenteredDrawable(inner, mWidth, height));
        // The tab layout is given the same height, so the strip it draws into matches the bottom
        // band the picture fills.
        mTabLayout.setSelectedTabIndicatorHeight(height);
    }

    /**
     * Draws the inner drawable width wide (or full width when not set) in the middle of its
     * bounds.
     */
    static class CenteredDrawable extends Drawable {
        private final Drawable mInner;
        private final int mWidth;
        private final int mHeight;

        CenteredDrawable(Drawable inner, int width, int height) {
            mInner = inner;
            mWidth = width;
            mHeight = height;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // The width is capped at the bounds: 40 in a tab 30 wide gives 30.
            int w = mWidth > 0 ? Math.min(mWidth, b.width()) : b.width();
            // Example: bounds from 100 to 300 centre at 200, so a width of 40 spans 180 to 220.
            int left = b.centerX() - w / 2;
            // The picture keeps mHeight even if the bounds are taller, sitting at their bottom
            // edge.
            mInner.setBounds(left, b.bottom - mHeight, left + w, b.bottom);
            mInner.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            return mHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            mInner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mInner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the inner picture can have transparent parts.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
