/*
 * Holds one crop planted in a greenhouse or sub-greenhouse, with its created and finished times.
 */
package com.alvatec.farmuser.data

data class GreenHouseCrop(
    var created: Long,
    var finished: Long,
    var green_house_id: Int,
    var image: String?,
    var name: String?,
    var plant_id: Int,
    var sub_green_house_id: Int,
    var sub_green_house_name: String?,
)
