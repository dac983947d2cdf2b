/*
 * Holds the same single Int user id as EventCreateHarvest, under its own type.
 */
package com.alvatec.farmuser.data

data class EventQuickCreateHarvest(
        val userId: Int
)
