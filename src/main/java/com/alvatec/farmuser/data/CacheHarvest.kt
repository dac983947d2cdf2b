package com.alvatec.farmuser.data

/**
 * 收获信息
 */
data class CacheHarvest(
    var time: Long,
    var specId: Int,
    var levelId: String,
    var levelName: String,
    var shelf: String
)
