package com.alvatec.farmuser.data

/**
 * One task of the farming statistic. status: 3 finished, 4 overdue, 5 no worker, else planned.
 */
data class TaskInfo(
    var status: Int,
    var farming_cate_name: String?,
    var green_house_name: String?,
    var leader_farm_nickname: String?
) {
    /** The plan the task belongs to, which its row opens. */
    var plan_id: Int = 0
}
