package com.alvatec.farmuser.data

/**
 * A "node-status" message from the device socket.
 */
data class DeviceNodeStatusResult(
    var type: String?,
    var data: List<DeviceNodeStatus>?
)
