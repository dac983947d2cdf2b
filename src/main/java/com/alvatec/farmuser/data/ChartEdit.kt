/*
 * A chart entry inside an edited board, carrying board_chart_id, chart_id, name, options and api,
 * and marked Serializable. Its ChartOption list forms its sub-items, shown expanded by default.
 * itemLayoutId picks the chart layout from chart_id.
 */
package com.alvatec.farmuser.data

import android.content.Context

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

import java.io.Serializable

data class ChartEdit(
    var board_chart_id: Int,
    var chart_id: Int,
    var name: String?,
    var option: List<ChartOption>?,
    var api: String?
) : ExpandableItem, Serializable {

    /**
     * Declared outside the constructor, so it takes no part in equals, hashCode, toString or copy.
     */
    var isSelected = false
    override fun getLayoutRes(): Int {
        return R.layout.item_view_edit_board_chart_info
    }

    override fun convert(holder: ItemViewHolder) {
        val context = holder.itemView.context
        holder.m(R.id.chartTitle, getShowName(context))
    }

    /**
     * With a context, chart_id 10 shows the board_type_farming_record string instead of name; with
     * no context, or for any other id, name is returned and may be null.
     */
    fun getShowName(context: Context?): String? {
        return if (context != null) {
            if (this.chart_id != 10) {
                this.name
            } else {
                context.getString(R.string.board_type_farming_record)
            }
        } else {
            this.name
        }
    }

    override fun getSubItems(): List<i>? {
        return option?.toList()
    }

    private var expanded: Boolean = true
    override fun getExpandable() = expanded

    override fun setExpandable(expandable: Boolean) {
        this.expanded = expandable
    }
    /**
     * For example, chart_id 7 gives item_view_chart_horizontal; ids not listed give 0, so callers
     * must handle a zero layout.
     */
    fun itemLayoutId() =  when(chart_id){
        1,3,4 -> R.layout.item_view_chart_line
        2,11 ->  R.layout.item_view_chart_number
        6,7,8 -> R.layout.item_view_chart_horizontal
        10-> R.layout.item_view_chart_excel
        5,9 -> R.layout.item_view_chart_vertical
        else -> 0
    }
}
