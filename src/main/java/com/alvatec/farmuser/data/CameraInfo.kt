/*
 * Per-camera record joining device, serial and zone data with a timestamped url.
 */
package com.alvatec.farmuser.data

/**
 * isOnline is true only for status 1; 0 or anything else reads offline.
 */
data class CameraInfo(
        var device_id: Int,
        var sn: String?,
        var sn_name: String?,
        var time: Long,
        var url: String?,
        var zone_id: Int,
        var zone_name: String?,
        var status: Int
) {

    // 是否在线
    fun isOnline(): Boolean = status == 1

}
