package com.alvatec.farmuser.external.chart

/**
 * A bar made from a label and a count; a null label shows as "".
 */
class MPCharTestData(label: String?, override val yValue: Float) : MPChartData {
    override val xLabel: String = label ?: ""
}
