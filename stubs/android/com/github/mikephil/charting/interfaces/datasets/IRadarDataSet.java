// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: what a radar chart draws of a series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;
import java.util.List;

public interface IRadarDataSet {
    List<RadarEntry> getEntries();
    int getColor();
    float getLineWidth();
    int getFillColor();
    int getFillAlpha();
    boolean isDrawFilledEnabled();
    boolean isDrawHighlightCircleEnabled();
    void setValueTextSize(float size);
    void setDrawValues(boolean enabled);
    void setValueTextColor(int color);
}
