/*
 * Timestamp and nullable url for one image inside CameraDevice.image_list.
 */
package com.alvatec.farmuser.data

data class CameraImage(
        var time: Long,
        var url: String?
)
