package com.alvatec.farmuser.data

/**
 * A machine as the detail and edit screens show it. fee stays the text the user typed.
 */
data class MachineDetail(
    var id: Int,
    var name: String?,
    var type_id: Int,
    var type_name: String?,
    var model: String?,
    var fee: String?,
    var image: String?
)
