package com.tormeno.glt.home.widget.hellocharts.model;

/**
 * A window on the chart in value units: x from left to right, y from bottom to top.
 */
public class Viewport {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Viewport() {
    }

    public Viewport(Viewport v) {
        if (v != null) {
            set(v);
        }
    }

    public void set(Viewport v) {
        left = v.left;
        top = v.top;
        right = v.right;
        bottom = v.bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return top - bottom;
    }
}
