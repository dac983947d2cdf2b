/*
 * Shows DeviceInfo entries as status cards with the machine name, serial number, battery percent
 * and a coloured status label. The status code is turned into text and into a colour by two
 * parallel when mappings, so any new code must be added to both. Each card gets 16dp side margins,
 * and only the first card gets a 16dp top margin. Override A fills a title and an image from the
 * device empty-state resources.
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
import com.alvatec.farmuser.data.DeviceInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class ChartDeviceAdapter : BaseAdapter<DeviceInfo>() {
    /**
     * Every position uses the same row layout, and ChartFarmAdapter uses that layout too.
     */
    override fun Z(position: Int): Int {
        return R.layout.item_view_machine_status
    }

    override fun z(holder: ItemViewHolder, data: DeviceInfo, position: Int) {
        holder.m(R.id.machineName, data.name)
        holder.m(R.id.machineNo, data.sn)
        holder.n(R.id.electric) { view ->
            if (data.battery.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = "${data.battery}%"
            }
        }
        // ChartFarmAdapter fills the dataFlow text in the shared layout, but devices have no value
        // for it, so it is passed View.GONE here.
        holder.r(R.id.dataFlow, View.GONE)
        holder.n(R.id.machineStatus) {
            it.setText(statusTextOf(data.status))
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    statusColorOf(data.status)
                )
            )
        }
        holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
            // The margins are set on every bind, not only at position 0. A recycled view that was
            // first in the list and is reused lower down therefore has its top margin reset to 0.
            topMargin = if (position == 0) dp2px(16) else 0
            leftMargin = dp2px(16)
            rightMargin = dp2px(16)
        }
    }

    // Device status codes: 1 standby, 2 running, 3 warning, anything else broken
    @StringRes
    private fun statusTextOf(status: Int): Int {
        return when (status) {
            2 -> R.string.repository_machine_title_status_running
            1 -> R.string.repository_machine_title_status_standby
            3 -> R.string.repository_machine_title_status_warning
            else -> R.string.repository_machine_title_status_break
        }
    }

    /**
     * This must list the same codes as statusTextOf so that each label's colour matches its text.
     * For example, status 3 gives the warning string and the warning colour.
     */
    @ColorRes
    private fun statusColorOf(status: Int): Int {
        return when (status) {
            2 -> R.color.app_machine_status_running
            1 -> R.color.app_machine_status_standby
            3 -> R.color.app_machine_status_warning
            else -> R.color.app_machine_status_break
        }
    }

    override fun A(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.common_empty_title_device)
        holder.j(R.id.imageView, R.mipmap.icon_empty_device)
    }
}
