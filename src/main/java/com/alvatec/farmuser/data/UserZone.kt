package com.alvatec.farmuser.data

data class UserZone (
        var sub_zone_id : Int,
        var sub_zone_name: String?,
        var zone_id: Int,
        var zone_name: String?,
) {
    /**
     * Falls back to sub_zone_name alone when zone_name is null or empty.
     */
    val houseName: String?
        get() = (if (zone_name.isNullOrEmpty()) sub_zone_name else "$zone_name - $sub_zone_name")

    /**
     * zone id 与 sub zone id 以 "-" 连接
     */
    val zoneIds: String get() = "$zone_id-$sub_zone_id"
}
