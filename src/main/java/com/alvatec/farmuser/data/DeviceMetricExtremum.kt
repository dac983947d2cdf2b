/*
 * Holds one metric's max and min values for a given port.
 */
package com.alvatec.farmuser.data

data class DeviceMetricExtremum(
    var max: String?,
    var metric_id: Int,
    var min: String?,
    var port: String?
)
