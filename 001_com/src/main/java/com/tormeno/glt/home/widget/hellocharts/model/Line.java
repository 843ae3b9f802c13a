/*
 * Holds one series' points and the drawing options that LineChartView reads while painting. Unlike
 * Axis, its setters return nothing, so calls cannot be chained.
 */
package com.tormeno.glt.home.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One series of a line chart and how it is drawn; sizes are in dp.
 */
public class Line {
    /**
     * Copied from the constructor's list and returned live by getValues; points are joined in list
     * order, not sorted by x.
     */
    private final List<PointValue> values = new ArrayList<>();
    private int color = 0xFF3385FF;
    private ValueShape shape = ValueShape.CIRCLE;
    /**
     * In dp; a selected point is drawn at twice this size, and for SQUARE it is half the side.
     */
    private int pointRadius = 6;
    private int strokeWidth = 3;
    /**
     * Joins each pair of points with a curve whose control points share the mid x of the two ends,
     * instead of a straight segment.
     */
    private boolean cubic;
    /**
     * Fills down to the data's base value, in a translucent colour or as a gradient when
     * hasGradientToTransparent is set.
     */
    private boolean filled;
    private boolean hasLabels;
    /**
     * Labels only the tapped point while hasLabels is off.
     */
    private boolean hasLabelsOnlyForSelected;
    private boolean hasLines = true;
    /**
     * When off, only the selected point is drawn.
     */
    private boolean hasPoints = true;
    private boolean hasGradientToTransparent;

    public Line(List<PointValue> values) {
        this.values.addAll(values);
    }

    public List<PointValue> getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ValueShape getShape() {
        return shape;
    }

    public void setShape(ValueShape shape) {
        this.shape = shape;
    }

    public int getPointRadius() {
        return pointRadius;
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isCubic() {
        return cubic;
    }

    public void setCubic(boolean cubic) {
        this.cubic = cubic;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public void setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public void setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public void setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public void setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
    }

    public boolean hasGradientToTransparent() {
        return hasGradientToTransparent;
    }

    public void setHasGradientToTransparent(boolean hasGradientToTransparent) {
        this.hasGradientToTransparent = hasGradientToTransparent;
    }
}
