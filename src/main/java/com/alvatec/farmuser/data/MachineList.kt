package com.alvatec.farmuser.data

/**
 * The machines of one machine type.
 */
data class MachineList(
    var type_id: Int,
    var type_name: String?,
    var list: List<Machine2>?
)
