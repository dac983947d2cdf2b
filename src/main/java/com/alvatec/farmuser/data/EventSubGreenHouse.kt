/*
 * Bundles a list of SubGreenHouse entries into one read-only data value.
 */
package com.alvatec.farmuser.data

data class EventSubGreenHouse(
        val houses: List<SubGreenHouse>
)
