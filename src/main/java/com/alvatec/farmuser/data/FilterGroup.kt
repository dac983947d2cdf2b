/*
 * Represents an expandable filter section; the adapter gets the title resource and the child list,
 * and convert binds the header row's chevron, title and top margin from the expandable flag.
 */
package com.alvatec.farmuser.data

import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class FilterGroup(
    var data: ArrayList<i>,
    var title: Int
) : ExpandableItem {

    override var expandable: Boolean = false

    override fun convert(holder: ItemViewHolder) {

        holder.j(R.id.expandIcon, if(expandable) R.mipmap.qmui_icon_chevron_down else R.drawable.qmui_icon_chevron)
        holder.l(R.id.expandTitle, title)
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Holders are recycled, so every other title resets the margin to 0; only the farming-type
        // section gets dp2px(5).
        params.topMargin = if(title == R.string.farm_title_farming_type) dp2px(5) else 0
        holder.itemView.layoutParams = params
    }

    override fun getSubItems(): ArrayList<i> = data

    override fun getLayoutRes(): Int = R.layout.item_view_expand_title
}
