/*
 * Expandable group header for a list adapter: it binds its title through a layout binding variable
 * and returns its items as the sub-items shown under it when expanded.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class FarmTitle(
    public var title: String?,
    public var items: List<ListItem2>
) :
    ExpandableItem {

    /**
     * Starts as true, so each new header reports itself as expandable.
     */
    override var expandable: Boolean = true

    override fun getSubItems(): List<ListItem2> {
        return items
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_view_title
    }

    override fun getSpanSize(): Int {
        return super.getSpanSize()
    }

    override fun isFullSpan(): Boolean {
        return super.isFullSpan()
    }

    override fun convert(holder: BaseViewHolder) {

        // 108 is the layout's binding variable for the title
        holder.setVariable(108, title)

    }

}
