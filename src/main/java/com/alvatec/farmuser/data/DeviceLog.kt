/*
 * Holds one device log entry as a list row, showing create_at formatted by logTime beside the
 * content text.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class DeviceLog(
    var content: String?,
    var user: String?,
    var action: String?,
    var node: String?,
    var create_at: Long
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_control_log

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.logTime, logTime(create_at))
        holder.m(R.id.logContent, content)
    }
}
