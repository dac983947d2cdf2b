package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

/**
 * One farming record that used the machine; finish_time is in seconds.
 */
data class MachineUseHistory(
    var farming_name: String?,
    var finish_time: Long
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_machine_use_record

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.recordDate, machineTime(finish_time))
        holder.m(R.id.totalTime, farming_name ?: "")
    }
}
