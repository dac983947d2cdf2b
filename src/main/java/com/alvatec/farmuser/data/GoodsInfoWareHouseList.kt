/*
 * A header row that shows a stock total and, as an ExpandableItem, offers its warehouse rows as
 * sub-items, with a chevron that follows the expanded state.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class GoodsInfoWareHouseList(
    var all: String?,
    var list: List<GoodsInfoWareHouse>?
) : ExpandableItem{

    override var expandable = true

    override fun getLayoutRes() = R.layout.item_view_store_goods_header

    override fun getSubItems(): List<i>? {
        // Returns a new mutable copy typed as List<i>, or null when list is null.
        return list?.toMutableList<i>()
    }

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.tv_value,all)
        // The chevron points down while expandable is true and right otherwise.
        holder.j(R.id.drop,if (expandable) R.drawable.ic_chevron_down else R.drawable.ic_chevron_right)
    }
}
