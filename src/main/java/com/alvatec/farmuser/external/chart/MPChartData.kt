package com.alvatec.farmuser.external.chart

/**
 * One bar of a bar chart: its x-axis label and its value.
 */
interface MPChartData {
    val xLabel: String
    val yValue: Float
}
