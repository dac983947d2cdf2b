/*
 * Same two fields as EventChart, but a separate type with its own equality.
 */
package com.alvatec.farmuser.data

data class EventChartRefresh(
        val cache: Pair<String, Any?>?,
        val bean: ChartEdit
)
