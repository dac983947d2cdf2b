/*
 * Shows a harvest record summary in a header layout registered in init; rows get no binding here.
 * setStatisticsAndTime stores the statistics and time range, then passes 0 to K. D fills the
 * header only after statistics is set. The worker line shows at most two names with separators and
 * appends a "more workers" string when there are more.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.data.machineTime
import com.alvatec.farmuser.donglee.R

class HarvestDetailAdapter2 : MultiTypeAdapter() {

    private var startTime = 0L
    private var endTime = 0L
    private var statistics: RecoveryStatistics? = null
    /**
     * A non-empty value replaces statistics.amount in the num field.
     */
    private var amountOverride: String? = null

    init {
        o0(true)
        l0()
        w(R.layout.item_view_harvest_record_detail_head)
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.l(R.id.title, R.string.common_empty_tips)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)

    }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        statistics?.let {
            holder.m(R.id.start2endTime, "${machineTime(startTime)}/${machineTime(endTime)}")
            holder.m(R.id.time, "${it.green_house_name}-${it.sub_green_house_name}")
            val amount = if (amountOverride.isNullOrEmpty()) it.amount else amountOverride
            holder.m(R.id.num, amount ?: "")
            holder.m(R.id.remark, it.level)

            holder.m(R.id.harvestFormat, it.spec_name ?: "")
            holder.m(R.id.harvestType, it.crop_name ?: "")

            it.user.let { users ->
                val sb = StringBuilder()
                if (users.isNullOrEmpty()) {
                    sb.append("-")
                } else {
                    // Caps the names at two: for workers A, B and C, the loop builds "A | B | "
                    // before the trim.
                    val end = if (users.size > 2) 2 else users.size
                    for (i in 0 until end) {
                        sb.append(users[i].name).append(" | ")
                    }
                    // Removes the space and bar of the last separator but keeps its final space,
                    // so "A | B | " becomes "A | B ".
                    sb.delete(sb.length - 3, sb.length - 1)
                    if (users.size > 2) {
                        sb.append(holder.itemView.context.getString(R.string.harvest_detail_more_workers))
                    }
                }
                holder.m(R.id.harvestMember, sb.toString())
            }

            // Builds the same worker text again directly from it.user and sets harvestMember with
            // it. The isNullOrEmpty check runs before any !!.
            holder.m(R.id.harvestMember, StringBuilder().apply {
                if (it.user.isNullOrEmpty()) {
                    append("-")
                } else {
                    val end = if (it.user!!.size > 2) 2 else it.user!!.size
                    for (i in 0 until end) {
                        append(it.user!![i].name).append(" | ")
                    }
                    delete(length - 3, length - 1)
                    if (it.user!!.size > 2) {
                        append(holder.itemView.context.getString(R.string.harvest_detail_more_workers))
                    }
                }
            }.toString())
        }
    }

    override fun x(holder: ItemViewHolder, position: Int) {
    }

    fun setStatisticsAndTime(statistics: RecoveryStatistics, start: Long, end: Long) {
        this.statistics = statistics
        this.startTime = start
        this.endTime = end
        K(0)
    }

}
