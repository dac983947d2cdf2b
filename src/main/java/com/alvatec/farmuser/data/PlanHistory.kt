/*
 * Holds a plan id with its farming category id and name.
 */
package com.alvatec.farmuser.data

data class PlanHistory(
    // 计划id
    var plan_id: Int,
    // 农事分类id
    var farming_cate_id: Int,
    // 农事名称
    var farming_name: String?,
)
