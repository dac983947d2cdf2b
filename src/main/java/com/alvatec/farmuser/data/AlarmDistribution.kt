/*
 * One metric's alarm count, keyed by metric_id and labelled with metric_name.
 */
package com.alvatec.farmuser.data

data class AlarmDistribution(
    var count: Float,
    var metric_id: Int,
    var metric_name: String?
)
