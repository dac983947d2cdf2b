/*
 * An expandable group header that holds one category and its ChartList entries, which serve as its
 * sub-items. The private expanded flag starts true and is read and written through getExpandable
 * and setExpandable. convert uses that state to choose the chevron icon and looks in the list for
 * a chart with chart_id 10.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class ChartCategory(
    var category:String?,
    var chart_list:List<ChartList>?
): ExpandableItem{
    override fun getExpandable() = expanded

    override fun setExpandable(expandable: Boolean) {
        this.expanded = expandable
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_view_expand_title
    }

    private  var expanded: Boolean = true
    /**
     * Returns null when chart_list is null; toList builds a new list, so later changes to
     * chart_list's own list are not reflected in it.
     */
    override fun getSubItems(): List<i>? {
        return chart_list?.toList()
    }

    override fun convert(holder: ItemViewHolder) {
        // 去鉴定判定列表钟 是否有 id = 10 的 excel
        val findExcel = chart_list?.find { list -> list.chart_id == 10 }

        holder.m(R.id.expandTitle, category)
        holder.j(
            R.id.expandIcon,
            if (expandable) R.mipmap.qmui_icon_chevron_down else R.drawable.qmui_icon_chevron
        )

        // This runs only when some chart has chart_id 10; a null or empty chart_list leaves
        // findExcel null, so it is skipped.
        if (findExcel != null){
            holder.l(R.id.expandTitle,R.string.hook_1)
        }
    }

    override fun getSpanSize(): Int {
        return 2
    }
}
