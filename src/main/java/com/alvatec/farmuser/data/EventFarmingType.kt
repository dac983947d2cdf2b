/*
 * Event with a non-null list of FarmingCate and an Int type.
 */
package com.alvatec.farmuser.data

data class EventFarmingType(
        val types: List<FarmingCate>,
        val type: Int
)
