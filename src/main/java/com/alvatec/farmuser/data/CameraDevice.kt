/*
 * One camera device with serial, zone name, capture interval and nullable CameraImage list.
 */
package com.alvatec.farmuser.data

data class CameraDevice(
        var device_id: Int,
        var device_name: String?,
        var image_list: List<CameraImage>?,
        var sn: String?,
        var time_interval: Long,
        var zone_name: String?
)
