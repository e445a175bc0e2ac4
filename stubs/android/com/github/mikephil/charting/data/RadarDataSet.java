// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: a radar series.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import java.util.List;

public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private boolean drawHighlightCircle;
    private boolean drawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        super(entries, label);
    }

    public boolean isDrawHighlightCircleEnabled() { return drawHighlightCircle; }
    public void setDrawHighlightCircleEnabled(boolean enabled) { drawHighlightCircle = enabled; }
    /**
     * Stored but never read here, while the library's version switches both highlight lines.
     */
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
}
