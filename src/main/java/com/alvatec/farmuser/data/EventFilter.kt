/*
 * Event with greenhouse ids and farming-type ids, both as non-null strings.
 */
package com.alvatec.farmuser.data

data class EventFilter(
        val greenHouseIds: String,
        val farmingCateIds: String
)
