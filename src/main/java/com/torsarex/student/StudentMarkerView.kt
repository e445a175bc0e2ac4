/*
 * A chart marker that shows the picked entry's y value to one decimal place (for example 3.25
 * gives "3.3") before MarkerView measures and lays it out.
 */
package com.torsarex.student

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * Marker of the study chart on the Student tab: shows the value of the picked point.
 */
class StudentMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val markTxt: TextView = findViewById(R.id.student_mark_txt)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // A null entry shows "0.0" instead of throwing.
        markTxt.text = String.format("%.1f", e?.y ?: 0f)
        super.refreshContent(e, highlight)
    }
}
