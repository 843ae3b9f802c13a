/*
 * Replaces a Resources' display metrics and configuration with scaled copies whose density is the
 * screen width in pixels divided by AutoSize.designSizeInDp. The constructor feeds adapted values
 * to super, then calls updateConfiguration again once mAutoSize is set. Every later
 * updateConfiguration is re-adapted the same way. The two adapt overloads derive metrics first,
 * then a configuration from them.
 */
package com.tormeno.glt.home.utils.autosize;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Resources whose density makes the screen width equal AutoSize.designSizeInDp dp, so layouts
 * written for that width fill any screen.
 */
public class ResourcesWrapper extends Resources {
    private AutoSize mAutoSize;
    private final float mFontScale;

    public ResourcesWrapper(Resources base, AutoSize autoSize) {
        super(base.getAssets(), adapt(base.getDisplayMetrics(), autoSize),
                adapt(base.getConfiguration(), adapt(base.getDisplayMetrics(), autoSize)));
        mAutoSize = autoSize;
        DisplayMetrics dm = base.getDisplayMetrics();
        // The user's font scale, taken from the base metrics before any scaling. For example,
        // scaledDensity 3.3 over density 3 gives 1.1. A zero density falls back to 1.
        mFontScale = dm.density == 0 ? 1 : dm.scaledDensity / dm.density;
        updateConfiguration(base.getConfiguration(), dm);
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        // The framework's own constructor calls this before mAutoSize is set.
        if (mAutoSize == null || metrics == null) {
            super.updateConfiguration(config, metrics);
            return;
        }
        DisplayMetrics adapted = adapt(metrics, mAutoSize);
        if (mAutoSize.isSupportSp) {
            // With sp support, text scales by the font scale from construction on top of the
            // adapted density.
            adapted.scaledDensity = adapted.density * mFontScale;
        }
        super.updateConfiguration(adapt(config, adapted), adapted);
    }

    /**
     * The configuration with the adapted density, which the resources take their density from.
     */
    private static Configuration adapt(Configuration config, DisplayMetrics adapted) {
        if (config == null) {
            return null;
        }
        Configuration result = new Configuration(config);
        result.densityDpi = adapted.densityDpi;
        // Widths in dp follow the new density: 1080 px at density 3 gives 360.
        result.screenWidthDp = (int) (adapted.widthPixels / adapted.density);
        result.screenHeightDp = (int) (adapted.heightPixels / adapted.density);
        return result;
    }

    private static DisplayMetrics adapt(DisplayMetrics metrics, AutoSize autoSize) {
        DisplayMetrics adapted = new DisplayMetrics();
        adapted.setTo(metrics);
        // Example: 1080 px wide with a design size of 360 gives density 3, densityDpi 480 (3 ×
        // 160).
        float density = metrics.widthPixels / autoSize.designSizeInDp;
        // A zero width gives density 0, and the copy then keeps the original density values.
        if (density > 0) {
            adapted.density = density;
            adapted.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
            // Keeps the system font scale on top of the new density.
            adapted.scaledDensity = density * (metrics.density == 0 ? 1 : metrics.scaledDensity / metrics.density);
        }
        return adapted;
    }
}
