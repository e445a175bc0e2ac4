// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting), not served here: the series a RadarChart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import java.util.List;

public class RadarData {
    private final List<IRadarDataSet> dataSets;

    /**
     * This constructor only stores the list, while the library's also works out the data's minimum
     * and maximum values.
     */
    public RadarData(List<IRadarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<IRadarDataSet> getDataSets() { return dataSets; }

    public void setValueTextSize(float size) { for (IRadarDataSet s : dataSets) s.setValueTextSize(size); }
    public void setDrawValues(boolean enabled) { for (IRadarDataSet s : dataSets) s.setDrawValues(enabled); }
    public void setValueTextColor(int color) { for (IRadarDataSet s : dataSets) s.setValueTextColor(color); }
}
