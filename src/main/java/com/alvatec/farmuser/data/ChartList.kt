/*
 * A selectable chart-type tile. convert shows the display name, a background image chosen from
 * chart_id, and a selected look driven by the selected flag. map turns the tile into a new
 * ChartEdit with board_chart_id 0 and a null api.
 */
package com.alvatec.farmuser.data

import android.content.Context
import android.view.View

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class ChartList(
    var chart_id: Int,
    var name: String?,
    var option: List<ChartOption>?
) : i {

    override fun getLayoutRes(): Int = R.layout.item_view_chart_type

    override fun convert(holder: ItemViewHolder) {
        val context = holder.itemView.context
        holder.m(R.id.chartType, getShowName(context))
        holder.j(R.id.bgView,getBgImg())
        holder.r(R.id.selectedBg,if(selected) View.VISIBLE else View.GONE)
        holder.q(R.id.itemBg){
            it.setBackgroundResource(if (selected) R.drawable.radius_button_green_bg else R.color.qmui_config_color_white)
        }
    }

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

    /**
     * Unlisted ids, including 1, 3 and 4, fall back to the line image.
     */
    private fun getBgImg() =when(chart_id){
        2,11 -> R.mipmap.chart_type_statistics
        5,9 -> R.mipmap.chart_type_vertical
        6,7,8 -> R.mipmap.chart_type_horientation
        10 -> R.mipmap.chart_type_excel
        else -> R.mipmap.chart_type_line
    }

    /**
     * Not a constructor property, so toggling it leaves equals and hashCode unchanged; convert
     * reads it for both selectedBg visibility and the itemBg background.
     */
    var selected = false

    /**
     * 转为 看板 实体 填入必要的参数
     *      chart id ,option 的 chart id
     */
    fun map():ChartEdit{
        // Stamps chart_id into each option before handing that same list to ChartEdit, so the
        // options shared with this ChartList are changed too and their titleShow follows this
        // chart.
        option?.forEach { it.chartId = chart_id }
        return ChartEdit(
            0,chart_id,name,option,null
        )
    }
}
