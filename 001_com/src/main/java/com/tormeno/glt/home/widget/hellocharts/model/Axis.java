/*
 * Holds how one axis of LineChartView is drawn: its optional marks, label length limit, colours,
 * text size and which lines appear. Setters return the same Axis, so calls can be chained.
 */
package com.tormeno.glt.home.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its marks (or, when none are given, evenly spread numbers), colours, text size (sp)
 * and whether grid lines are drawn across the chart.
 */
public class Axis {
    /**
     * Owned list that the list constructor copies entries into, and getValues returns it live.
     * LineChartView places X labels only at these values and ignores them on the Y axis, which it
     * spreads evenly.
     */
    private final List<AxisValue> values = new ArrayList<>();
    /**
     * Longer labels are cut to this many characters when drawn; zero or less keeps them whole.
     */
    private int maxLabelChars = 3;
    private int textColor = 0xFF666666;
    /**
     * In sp; LineChartView multiplies it by the scaled density.
     */
    private int textSize = 12;
    private int lineColor = 0xFFDDDDDD;
    private int separationLineColor = 0xFFDDDDDD;
    /**
     * hasLines draws grid lines across the plot and is off by default; the separation line is the
     * axis line at the plot edge.
     */
    private boolean hasLines;
    private boolean hasSeparationLine = true;
    private boolean hasTiltedLabels;

    public Axis() {
    }

    public Axis(List<AxisValue> values) {
        this.values.addAll(values);
    }

    public List<AxisValue> getValues() {
        return values;
    }

    public int getMaxLabelChars() {
        return maxLabelChars;
    }

    public Axis setMaxLabelChars(int maxLabelChars) {
        this.maxLabelChars = maxLabelChars;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public Axis setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getLineColor() {
        return lineColor;
    }

    public Axis setLineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    public int getSeparationLineColor() {
        return separationLineColor;
    }

    public Axis setHasSeparationLineColor(int separationLineColor) {
        this.separationLineColor = separationLineColor;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasSeparationLine() {
        return hasSeparationLine;
    }

    public Axis setHasSeparationLine(boolean hasSeparationLine) {
        this.hasSeparationLine = hasSeparationLine;
        return this;
    }

    public boolean hasTiltedLabels() {
        return hasTiltedLabels;
    }

    public Axis setHasTiltedLabels(boolean hasTiltedLabels) {
        this.hasTiltedLabels = hasTiltedLabels;
        return this;
    }
}
