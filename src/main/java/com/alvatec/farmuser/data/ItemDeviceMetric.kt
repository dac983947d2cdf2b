/*
 * Holds one metric reading: its value, thresholds and level, which ItemDeviceBoard turns into a
 * positioned, tinted bar.
 */
package com.alvatec.farmuser.data

data class ItemDeviceMetric(
    var metric_id: Int,
    var metric: String?,
    var unit: String?,
    var port: String?,
    var value: Double,
    var level: Int,
    var threshold_min: Double,
    var threshold_max: Double,
    var report_at: Long
)
