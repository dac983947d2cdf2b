package com.alvatec.farmuser.data

/**
 * alarm统计Item
 */
data class AlarmStatisticInfo(var count: Float,var time: Long)
