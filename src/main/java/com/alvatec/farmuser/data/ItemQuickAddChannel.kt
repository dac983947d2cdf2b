/*
 * Renders one quick-add channel row from two inputs, type and edit. convert sets the background
 * and image tints of iv_icon, then sets the tv_name label by type.
 */
package com.alvatec.farmuser.data

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

/**
 * edit is a var, so it can be changed on an existing item, but the new tints appear only after
 * convert runs again for this item.
 */
class ItemQuickAddChannel(val type: Int, var edit: Boolean) : i {

    @LayoutRes
    override fun getLayoutRes() = R.layout.item_quick_add_channel

    override fun convert(holder: ItemViewHolder) {
        holder.k(R.id.iv_icon) {
            if (edit) {
                it.backgroundTintList =
                    ContextCompat.getColorStateList(it.context, R.color.color_f3f6f7)
                it.imageTintList =
                    ContextCompat.getColorStateList(it.context, R.color.color_d3dadb)
            } else {
                it.backgroundTintList = ContextCompat.getColorStateList(
                    it.context,
                    if (type == 0) R.color.color_14327ee8 else R.color.color_1400d5c1
                )
                it.imageTintList = ContextCompat.getColorStateList(
                    it.context,
                    if (type == 0) R.color.color_327ee8 else R.color.color_00d5c1
                )
            }
        }
        holder.l(R.id.tv_name, if (type == 0) R.string.designated_plan else R.string.designated_record)
    }
}
