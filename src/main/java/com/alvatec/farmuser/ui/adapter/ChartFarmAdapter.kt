/*
 * Shows TaskInfo entries as cards in the same layout as the device list: farming category,
 * greenhouse name, lead worker with an icon, and a coloured task status. Null category or
 * greenhouse names are shown as empty text. The init block passes true to k0 and the load-more
 * footer layout to s0. The H and E overrides set the progress and endTitle views to opposite
 * visibility. Text and colour come from two parallel status mappings, which must be kept in step.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.TaskInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class ChartFarmAdapter : BaseAdapter<TaskInfo>() {
    override fun Z(position: Int): Int {
        return R.layout.item_view_machine_status
    }

    override fun z(holder: ItemViewHolder, data: TaskInfo, position: Int) {
        holder.m(R.id.machineName, data.farming_cate_name ?: "")
        holder.m(R.id.machineNo, data.green_house_name ?: "")
        holder.n(R.id.dataFlow) { view ->
            view.setText(data.leader_farm_nickname)
            view.setCompoundDrawables(
                holder.itemView.context.getDrawable(R.mipmap.icon_farm_worker)
                    ?.also {
                        // Drawables given to setCompoundDrawables draw nothing without bounds, so
                        // each is sized to its own minimum width and height. If getDrawable
                        // returns null, this step is skipped and the left slot stays empty.
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    }, null, null, null
            )
        }
        holder.n(R.id.machineStatus) {
            it.setText(statusTextOf(data.status))
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    statusColorOf(data.status)
                )
            )
        }
        // Tasks have no battery value, so the shared layout's electric view is passed View.GONE.
        holder.r(R.id.electric, View.GONE)
        holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
            // The margins are reassigned on every bind so that a recycled view moved off position
            // 0 loses its top margin.
            topMargin = if (position == 0) dp2px(16) else 0
            leftMargin = dp2px(16)
            rightMargin = dp2px(16)
        }
    }

    init {
        k0(true)
        s0(R.layout.view_load_more_footer)
    }

    // Task status codes: 3 finished, 4 overdue, 5 no worker, anything else planned
    @StringRes
    private fun statusTextOf(status: Int): Int {
        return when (status) {
            // Codes 1 and 2 give the same text as the else branch. For example, status 0, 2 and 9
            // all show mission_status_plan.
            1, 2 -> R.string.mission_status_plan
            3 -> R.string.mission_status_finish
            4 -> R.string.mission_status_overdue
            5 -> R.string.mission_status_no_worker
            else -> R.string.mission_status_plan
        }
    }

    @ColorRes
    private fun statusColorOf(status: Int): Int {
        return when (status) {
            // Colour follows the same split as statusTextOf: a planned task (1, 2 or an unknown
            // code) gets the running colour, a finished task gets text_999, and 4 and 5 get
            // warning and standby.
            1, 2 -> R.color.app_machine_status_running
            3 -> R.color.app_config_color_text_999
            4 -> R.color.app_machine_status_warning
            5 -> R.color.app_machine_status_standby
            else -> R.color.app_machine_status_running
        }
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.l(R.id.title, R.string.common_empty_tips)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun H(holder: ItemViewHolder) {
        holder.r(R.id.progress, View.VISIBLE)
        holder.r(R.id.endTitle, View.GONE)
    }

    /**
     * H shows progress and hides endTitle, and E does the reverse, so after either call exactly
     * one of the two views is visible.
     */
    override fun E(holder: ItemViewHolder) {
        holder.r(R.id.progress, View.GONE)
        holder.r(R.id.endTitle, View.VISIBLE)
    }

}
