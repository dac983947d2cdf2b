package com.alvatec.farmuser.data

/**
 * Task counts, with the first page of all tasks and of the finished ones.
 */
data class TaskStatistic(
    var count_total_list: CountTotalList?,
    var total_data: PageList<TaskInfo>?,
    var finished_data: PageList<TaskInfo>?
)
