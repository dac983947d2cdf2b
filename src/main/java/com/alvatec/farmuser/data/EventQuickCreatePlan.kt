/*
 * Holds the same type id and pipe id pair as EventCreatePlan, under its own type.
 */
package com.alvatec.farmuser.data

data class EventQuickCreatePlan(
        val typeId: Int,
        val pipeId: Int
)
