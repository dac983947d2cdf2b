/*
 * Statistic series: times and values lists, start and end times, total, rate and unit.
 */
package com.alvatec.farmuser.data

data class WaterStatistic(
        var end_time: String?,
        var rate: String?,
        var start_time: String?,
        var times: List<Long>?,
        var total: Int,
        var unit: String?,
        var values: List<String>?
)
