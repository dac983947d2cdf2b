/*
 * Sets up a MultiTypeAdapter that registers item_base_empty through w and u, gives the holder the
 * control-device empty title and subtitle strings in A, and sets the item height in C to 32 dp and
 * in D to 16 dp.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class ControlDeviceAdapter : MultiTypeAdapter() {

    init {
        w(R.layout.item_base_empty)
        u(R.layout.item_base_empty)
    }

    override fun A(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.common_empty_title_control_device)
        holder.l(R.id.subTitle, R.string.common_empty_subtitle_control_device_list)
    }

    override fun C(holder: ItemViewHolder, footLayout: ExtraLayout) {
        // The params are assigned back to itemView so that Android lays the view out again with
        // the new height; dp2px makes the height scale with screen density.
        holder.itemView.layoutParams
            .apply { height = dp2px(32) }
            .let { holder.itemView.layoutParams = it }
    }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        holder.itemView.layoutParams
            .apply { height = dp2px(16) }
            .let { holder.itemView.layoutParams = it }
    }
}
