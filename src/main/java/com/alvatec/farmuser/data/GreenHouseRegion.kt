/*
 * Groups greenhouse items under one named region within a farm.
 */
package com.alvatec.farmuser.data

data class GreenHouseRegion(
    var area: String?,
    var category: Int,
    var farm_id: Int,
    var id: Int,
    var is_default: Int,
    var list: List<GreenHouseItem>?,
    var name: String?,
    var pid: Int,
)
