package com.alvatec.farmuser.data

/**
 * alarm 统计返回数据
 */
data class AlarmStatistic (
    var list: List<AlarmStatisticInfo>?,
    var rate: String?,
    var rate_type: Int,
    var total: Int,
)
