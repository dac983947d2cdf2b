package com.alvatec.farmuser.data

/**
 *@描述 警报排行数据
 */
data class AlarmRanking(var count: Float,var zone_id: Int,var zone_name: String?)
