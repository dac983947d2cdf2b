package com.alvatec.farmuser.data

/**
 * New status of the node whose node_id equals id.
 */
data class DeviceNodeStatus(
    var id: Int,
    var status: Int
)
