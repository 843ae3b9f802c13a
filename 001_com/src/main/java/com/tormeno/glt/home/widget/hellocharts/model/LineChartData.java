package com.tormeno.glt.home.widget.hellocharts.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a chart with its bottom and left axes. The base value is where a filled line's
 * area ends (the chart bottom when not finite).
 */
public class LineChartData {
    private final List<Line> lines = new ArrayList<>();
    private Axis axisXBottom;
    private Axis axisYLeft;
    private float baseValue;

    public LineChartData(List<Line> lines) {
        this.lines.addAll(lines);
    }

    public List<Line> getLines() {
        return lines;
    }

    public Axis getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(Axis axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public Axis getAxisYLeft() {
        return axisYLeft;
    }

    public void setAxisYLeft(Axis axisYLeft) {
        this.axisYLeft = axisYLeft;
    }

    public float getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(float baseValue) {
        this.baseValue = baseValue;
    }
}
