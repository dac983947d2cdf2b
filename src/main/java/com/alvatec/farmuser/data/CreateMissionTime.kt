/*
 * A list row showing a mission's start and end times, each divided by 1000 before remarkTime
 * formats it.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class CreateMissionTime(
        var startTime: Long,
        var endTime: Long
) : ListItem2 {
    override val layoutRes: Int get() = R.layout.item_mission_time

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.tv_start_time, remarkTime(startTime / 1000))
        holder.setText(R.id.tv_end_time, remarkTime(endTime / 1000))
    }
}
