package com.alvatec.farmuser.data

/**
 *@描述 警报排行数据列表
 */
data class AlarmRankingList(var list: List<AlarmRanking>?)
