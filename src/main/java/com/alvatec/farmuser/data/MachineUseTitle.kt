/*
 * Renders a header row with a fixed label; its chevron points down while expandable is true and
 * right otherwise, and its children are list.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

/**
 * Expandable group holding the machine's use records.
 */
class MachineUseTitle : ExpandableItem {

    val list: MutableList<i> = ArrayList()

    override var expandable = true

    override fun getLayoutRes() = R.layout.item_view_store_goods_header

    /**
     * Returns the same list, not a copy, so additions appear as children.
     */
    override fun getSubItems(): MutableList<i> = list

    override fun convert(holder: ItemViewHolder) {
        holder.l(R.id.tv_value, R.string.board_type_farming_record)
        holder.j(R.id.drop, if (expandable) R.drawable.ic_chevron_down else R.drawable.ic_chevron_right)
    }
}
