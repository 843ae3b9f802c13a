package com.tormeno.glt.home.widget.hellocharts.model;

/**
 * How the points of a line are drawn.
 */
public enum ValueShape {
    CIRCLE, SQUARE
}
