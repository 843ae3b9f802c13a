package com.tormeno.glt.home.widget.hellocharts.gesture;

/**
 * The direction in which a chart inside a scrolling container keeps the touch for itself.
 */
public enum ContainerScrollType {
    HORIZONTAL, VERTICAL
}
