package com.alvatec.farmuser.data

/**
 * One controllable node of a device. node_type 3 runs forward and reverse, the others switch on
 * and off.
 */
data class DeviceNode(
    var id: Int,
    var node_id: Int,
    var node_name: String?,
    var node_type: Int,
    var node_sn: String?,
    var status: Int
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it. True while an action waits for
     * its answer.
     */
    var loading: Boolean = false
}
