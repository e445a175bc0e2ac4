/*
 * A chart marker that shows the highlighted entry's y value to one decimal place, so 72.46 becomes
 * "72.5", and then lets MarkerView finish the refresh.
 */
package com.torsarex.home.widget

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.torsarex.home.R

/**
 * Marker of the credit radar charts: shows the touched dimension's rate.
 */
class RadarMarkerView(context: Context) : MarkerView(context, R.layout.home_radar_marker) {
    private val markerTxt: TextView = findViewById(R.id.radar_marker_txt)

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        markerTxt.text = String.format("%.1f", e.y)
        // Called after the text is set, so that MarkerView measures and lays out the updated text.
        super.refreshContent(e, highlight)
    }
}
