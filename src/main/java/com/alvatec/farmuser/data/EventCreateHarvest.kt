/*
 * Event carrying one user id as a non-null Int, for creating a harvest.
 */
package com.alvatec.farmuser.data

data class EventCreateHarvest(
        val userId: Int
)
