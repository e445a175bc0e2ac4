// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: an axis: range, step,
// grid and axis lines, labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected float granularity = 1f;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float axisLineWidth = 1f;
    protected int axisLineColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected int gridColor = Color.GRAY;
    protected int labelCount = 6;
    protected ValueFormatter valueFormatter = new ValueFormatter() {};

    /**
     * When no bound was set, this returns 0 in this stub. MPAndroidChart returns the minimum
     * computed from the data.
     */
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public float getAxisLineWidth() { return axisLineWidth; }
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public float getGridLineWidth() { return gridLineWidth; }
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public int getGridColor() { return gridColor; }
    public void setGridColor(int color) { gridColor = color; }
    /**
     * The force flag is ignored in this stub. MPAndroidChart uses it to place exactly that many
     * evenly spaced labels.
     */
    public void setLabelCount(int count, boolean force) { labelCount = count; }
    public int getLabelCount() { return labelCount; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }

    /** The range to draw: the set bounds, else the data's. */
    public float min(float dataMin) { return axisMinimum != null ? axisMinimum : dataMin; }
    public float max(float dataMax) { return axisMaximum != null ? axisMaximum : dataMax; }
}
