package com.alvatec.farmuser.data

/**
 * Devices of the chosen type, and the ones of them that are working now.
 */
data class DeviceStatistic(
    var total_list: List<DeviceInfo>?,
    var work_list: List<DeviceInfo>?
)
