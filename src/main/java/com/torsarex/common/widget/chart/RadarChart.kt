package com.torsarex.common.widget.chart

import android.content.Context
import android.util.AttributeSet

/**
 * The app's radar chart view (layouts name it by this package); it draws as MPAndroidChart's.
 */
class RadarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.github.mikephil.charting.charts.RadarChart(context, attrs)
