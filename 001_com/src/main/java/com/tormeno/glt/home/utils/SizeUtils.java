package com.tormeno.glt.home.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * dp to px with the display density of the context given to init.
 */
public class SizeUtils {
    private static DisplayMetrics sMetrics;

    public static void init(Context context) {
        sMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * sMetrics.density + 0.5f);
    }

    /**
     * The width the view takes when measured with no constraint.
     */
    public static int getMeasuredWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
