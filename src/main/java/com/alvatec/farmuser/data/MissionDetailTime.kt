/*
 * Renders start and end times into a layout chosen by the caller, filling separate fields and a
 * combined range.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailTime(var startTime: Long, var endTime: Long, var layout: Int) : ListItem2 {

    override fun getLayoutRes(): Int {
        return layout
    }

    override fun convert(holder: ItemHolder) {
        // Both values are divided by 1000 before remarkTime, so 90000 reaches it as 90.
        val startTimeText = remarkTime(startTime / 1000L)
        val endTimeText = remarkTime(endTime / 1000L)
        holder.setText(R.id.tv_start_time, startTimeText)
        holder.setText(R.id.tv_end_time, endTimeText)
        holder.setTextRes(R.id.tv_time, R.string.format_to, startTimeText, endTimeText)
    }
}
