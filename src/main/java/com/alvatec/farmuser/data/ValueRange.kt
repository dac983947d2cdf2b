/*
 * Metric limits kept as strings; value() prints min, a dash, max and unit, for example 10-20℃.
 */
package com.alvatec.farmuser.data

/**
 * 指标上下限描述
 */
data class ValueRange(
        var max: String?,
        var metric: String?,
        var metric_id: Int,
        var min: String?,
        var unit: String?
) {
    /**
     * 获取范围: min-maxunit
     */
    fun value(): String {
        return "$min-$max$unit"
    }

}
