/*
 * Event carrying a ChartEdit plus an optional pair of a string key and any value.
 */
package com.alvatec.farmuser.data

data class EventChart(
        val cache: Pair<String, Any?>?,
        val bean: ChartEdit
)
