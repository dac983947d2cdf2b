package com.alvatec.farmuser.data

import androidx.appcompat.widget.AppCompatCheckBox
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

/**
 * A plan of one staff member. The farming name is the check box that finishes it; status 3 is
 * finished. end_time is in seconds.
 */
data class UserPlan(
    var plan_id: Int,
    var status: Int,
    var farming_cate_name: String?,
    var end_time: Long
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_staff_plan

    override fun convert(holder: ItemViewHolder) {
        holder.q<AppCompatCheckBox>(R.id.farmingName) {
            it.text = farming_cate_name
            it.isChecked = status == 3
        }
        holder.m(R.id.deadline, date2Deadline(end_time, holder.itemView.context))
    }
}
