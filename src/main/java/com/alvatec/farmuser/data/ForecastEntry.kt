package com.alvatec.farmuser.data

import com.github.mikephil.charting.data.Entry

/**
 * Forecast point at x = index; content is the marker text.
 */
class ForecastEntry(index: Int, value: Float, val content: String) : Entry(index.toFloat(), value)
