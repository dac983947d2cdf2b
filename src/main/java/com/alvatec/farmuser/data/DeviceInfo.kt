/*
 * Holds a short device summary: id, name, serial, battery and status.
 */
package com.alvatec.farmuser.data

data class DeviceInfo(
    var battery: String?,
    var id: Int,
    var name: String?,
    var sn: String?,
    var status: Int
)
