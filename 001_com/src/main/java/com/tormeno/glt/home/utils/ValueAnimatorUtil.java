package com.tormeno.glt.home.utils;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

public class ValueAnimatorUtil {

    /**
     * Sets the animator duration scale back to 1, so animations run even when the developer
     * option turned them off.
     */
    public static void resetDurationScale() {
        try {
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            if (field.getFloat(null) == 0) {
                field.setFloat(null, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
