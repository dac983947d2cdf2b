/*
 * Supplies the item_quick_edit_title layout with a span size of 4, and its empty convert binds
 * nothing to the holder.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

class ItemQuickEditTitle : i {
    override fun convert(holder: ItemViewHolder) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_quick_edit_title
    }

    override fun getSpanSize(): Int {
        return 4
    }
}
