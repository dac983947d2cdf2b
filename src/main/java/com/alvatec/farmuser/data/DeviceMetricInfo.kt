package com.alvatec.farmuser.data

/**
 * Current value of one metric port of a device, with the range seen in the requested period.
 */
data class DeviceMetricInfo(
    var title: String?,
    var port: String?,
    var value: String?,
    var unit: String?,
    var extremum: DeviceMetricExtremum?
)
