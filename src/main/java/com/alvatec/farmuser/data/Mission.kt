package com.alvatec.farmuser.data

import android.content.Context

/**
 * One plan or record of the mission lists. Times are in seconds.
 */
data class Mission(
    var plan_id: Int,
    var status: Int,
    var farming_cate_name: String?,
    var green_house_name: String?,
    var sub_green_house_name: String?,
    var end_time: Long,
    var finish_time_str: String?,
    var leader_image: String?,
    var leader_farm_nickname: String?
) {
    /**
     * The sub house alone without a greenhouse name, the greenhouse alone without a sub house, otherwise "greenhouse / sub".
     */
    val greenHouseName: String?
        get() = if (green_house_name.isNullOrEmpty()) sub_green_house_name
            else if (sub_green_house_name == null) green_house_name
            else "$green_house_name / $sub_green_house_name"

    /**
     * Only status 3 counts as finished.
     */
    fun isFinish(): Boolean = status == 3

    val isFinish: Boolean
        @JvmName("finished") get() = isFinish()

    /**
     * The end date as month and day, or the not-set text when end_time is 0.
     */
    fun getDeadline(context: Context): String = date2Deadline(end_time, context)
}
