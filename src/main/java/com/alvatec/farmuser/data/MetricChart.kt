package com.alvatec.farmuser.data

import com.github.mikephil.charting.data.LineData

/**
 * labels are the x-axis texts, ports the legend texts in line order.
 */
data class MetricChart(
    val lineData: LineData,
    val labels: List<String>,
    val ports: List<String>
)
