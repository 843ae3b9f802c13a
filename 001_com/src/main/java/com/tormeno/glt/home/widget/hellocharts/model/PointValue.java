/*
 * A point's x and y in value units, plus how LineChartView draws its rounded y as a label.
 */
package com.tormeno.glt.home.widget.hellocharts.model;

/**
 * One point of a line, with the colour and size (px) of its value label.
 */
public class PointValue {
    private final float x;
    private final float y;
    private int labelColor = 0xFF333333;
    /**
     * Passed straight to Paint.setTextSize, so it is in pixels and does not grow with screen
     * density.
     */
    private int labelTextsize = 24;

    public PointValue(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public PointValue setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public int getLabelTextsize() {
        return labelTextsize;
    }

    public PointValue setLabelTextsize(int labelTextsize) {
        this.labelTextsize = labelTextsize;
        return this;
    }
}
