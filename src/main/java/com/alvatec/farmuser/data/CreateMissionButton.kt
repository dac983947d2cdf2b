/*
 * A list item that uses item_mission_button and, when bound, hands the holder the tv_add_type id
 * with this item's text value.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class CreateMissionButton(val type: Int, val text: Int) : i {
    override fun convert(holder: ItemViewHolder) {
        holder.l(R.id.tv_add_type, text)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_mission_button
    }
}
