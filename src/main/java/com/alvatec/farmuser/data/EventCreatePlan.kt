/*
 * Event carrying a type id and a pipe id, both Int, for creating a plan.
 */
package com.alvatec.farmuser.data

data class EventCreatePlan(
        val typeId: Int,
        val pipeId: Int
)
