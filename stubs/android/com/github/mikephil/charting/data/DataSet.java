// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: a labelled series of entries
// and how it is drawn (colour, line, fill, values).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.utils.MPPointF;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;
    protected int color = Color.rgb(140, 234, 255);
    protected boolean drawValues = true;
    protected float valueTextSize = 17f;
    protected int valueTextColor = Color.BLACK;
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected MPPointF iconsOffset = new MPPointF(0f, 0f);
    protected float formLineWidth = Float.NaN;
    protected float formSize = Float.NaN;
    protected float lineWidth = 2.5f;
    protected int fillColor = Color.rgb(140, 234, 255);
    protected int fillAlpha = 85;
    protected boolean drawFilled;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() { return entries; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public float getValueTextSize() { return valueTextSize; }
    /**
     * Keeps the size as given, whereas MPAndroidChart converts it from dp to pixels.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public MPPointF getIconsOffset() { return iconsOffset; }
    /**
     * Keeps the caller's object, whereas MPAndroidChart copies its x and y into its own point.
     */
    public void setIconsOffset(MPPointF offset) { iconsOffset = offset; }
    public float getFormLineWidth() { return formLineWidth; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public float getFormSize() { return formSize; }
    public void setFormSize(float size) { formSize = size; }
    public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given, whereas MPAndroidChart clamps it to 0 to 10 and converts it from
     * dp to pixels.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
}
