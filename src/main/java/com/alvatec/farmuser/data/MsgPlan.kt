package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

/**
 * Chat item for a farming-task message. It shows the task, its deadline and the greenhouse.
 */
data class MsgPlan(
    var create_at: Long,
    var end_time: Long,
    var farming_cate_name: String?,
    var green_house_name: String?,
    var id: Int,
    var plan_id: Int,
    var sub_green_house_name: String?,
    var type: Int,
    var user_farm_nickname: String?
) : ListItem2 {

    /**
     * With no greenhouse name, returns the sub name alone, which may be null. With no sub name,
     * returns the greenhouse name alone. Otherwise returns "A / B".
     */
    private fun getHouseName(): String? {
        if (green_house_name.isNullOrEmpty()) {
            return sub_green_house_name
        }
        if (sub_green_house_name == null) {
            return green_house_name
        }
        return "$green_house_name / $sub_green_house_name"
    }

    override fun convert(holder: BaseViewHolder) {
        holder.setText(R.id.title, R.string.message_title_mission)

        // Only types 1 and 3 set a subtitle. Any other type clears the subtitle.
        when (type) {
            1 -> {
                holder.setText(R.id.subtitle,
                    holder.itemView.context.getString(R.string.message_content_farming_published, user_farm_nickname))
            }
            3 -> {
                holder.setText(R.id.subtitle,
                    holder.itemView.context.getString(R.string.message_content_farming_finished, user_farm_nickname))
            }
            else -> {
                holder.setText(R.id.subtitle, "")
            }
        }

        holder.setText(R.id.time, getSimpleTime(create_at, holder.itemView.context))
        holder.setText(R.id.missionName, farming_cate_name ?: "")
        holder.setText(R.id.missionTime, date2Deadline(end_time, holder.itemView.context))
        holder.setText(R.id.farmName, getHouseName() ?: "")
        holder.setVisible(R.id.mission, true)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_view_mission_msg
    }
}
