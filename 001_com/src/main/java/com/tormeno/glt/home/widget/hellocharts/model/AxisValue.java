/*
 * A mark position on an axis with its label text.
 */
package com.tormeno.glt.home.widget.hellocharts.model;

/**
 * A labelled mark on an axis at a value.
 */
public class AxisValue {
    private final float value;
    private String label;

    public AxisValue(float value) {
        this.value = value;
        // The default label is the float's text, so 3f gives "3.0" until setLabel replaces it.
        this.label = String.valueOf(value);
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }
}
