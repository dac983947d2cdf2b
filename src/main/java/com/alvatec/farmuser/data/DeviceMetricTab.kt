package com.alvatec.farmuser.data

/**
 * One metric tab of a device; id is the metric_id sent with the trend and info requests.
 */
data class DeviceMetricTab(
    var id: Int,
    var name: String?
)
