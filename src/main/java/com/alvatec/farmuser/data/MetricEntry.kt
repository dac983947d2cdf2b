package com.alvatec.farmuser.data

import com.github.mikephil.charting.data.Entry

/**
 * Trend point at x = index; the marker shows title (the time) above content.
 */
class MetricEntry(index: Int, value: Float, val title: String, val content: String) :
    Entry(index.toFloat(), value)
