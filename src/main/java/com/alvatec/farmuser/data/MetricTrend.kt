package com.alvatec.farmuser.data

/**
 * Samples of one metric port: time[i] (seconds) goes with value[i]; a value that is not a number
 * is a gap.
 */
data class MetricTrend(
    var metric_id: Int,
    var port: String?,
    var unit: String?,
    var time: List<Long>?,
    var value: List<String>?
) {

    /**
     * Legend text of the port: buildIn without a port, "3-5" with prefixes "P" and "~" gives
     * "P3~5", any other port gives prefix1 plus the port.
     */
    fun getLabelPort(prefix1: String, prefix2: String, buildIn: String): String {
        val port = port
        if (port.isNullOrEmpty()) return buildIn
        val split = port.split("-")
        return if (split.size == 2) prefix1 + split[0] + prefix2 + split[1] else prefix1 + port
    }

    /**
     * The metric name followed by the port label in parentheses, e.g. "Temperature(P1)".
     */
    fun getPortShow(name: String?, prefix1: String, prefix2: String, buildIn: String): String {
        return "${name ?: ""}(${getLabelPort(prefix1, prefix2, buildIn)})"
    }
}
