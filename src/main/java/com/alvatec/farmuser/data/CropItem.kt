/*
 * Selectable crop entry whose convert passes its name and checked flag to the titleName and
 * isSelected views.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class CropItem(var id: Int, var name: String?) : i {
    /**
     * Outside the constructor, so equals and copy ignore it.
     */
    var checked = false
    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.titleName, name ?: "")
        holder.g(R.id.isSelected, checked)
    }

    override val layoutRes: Int get() = R.layout.item_view_select_machine
}
