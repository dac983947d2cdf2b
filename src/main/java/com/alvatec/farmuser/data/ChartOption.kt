/*
 * One editable setting of a chart: its title, field, chosen value with display text and api value,
 * and candidate values. Candidates come from default when it is non-empty, otherwise from online.
 * setValue copies a picked ChartOptionValue into the three value fields, and convert displays
 * titleShow and content.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class ChartOption(
    var title: String?,
    var title_show: String?,
    var field: String?,
    var default: List<ChartOptionValue>?,
    var value: String?,
    var value_show: String?,
    var value_api: String?


) : i {

    override fun getLayoutRes(): Int = R.layout.item_view_edit_board_option

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.optionTitle, titleShow)
        holder.m(R.id.optionContent, content)
    }

    /**
     * 获取 选中的参数的 显示文字
     */
    val content: String
        get() {
            // value_show wins when non-empty; for example, value "3" with value_show "" gives "3",
            // and both null gives an empty string.
            return if (value_show.isNullOrEmpty()){
                value ?: ""
            }else{
                value_show?: ""
            }
        }

    /**
     * 在线数据
     *      default 为空时 options 使用它
     * */
    var online: List<ChartOptionValue>? = null

    val options: List<ChartOptionValue>?
        get() = if (!default.isNullOrEmpty()) {
            default
        } else {
            online
        }

    /**
     * 手动设置 选中的值
     */
    fun setValue(value: ChartOptionValue?) {
        // A null argument clears value, value_show and value_api to null.
        this.value = value?.value
        value_show = value?.value_show
        value_api = value?.value_api
    }

    /**
     * Set by ChartList.map; otherwise it stays 0, so titleShow returns title_show unchanged.
     */
    var chartId = 0

    /**
     * chartId 为 10 时 替换 显示的 类型名称
     */
    val titleShow: String?
        get() = if (chartId == 10 && title_show == "农事类型") "养护类型" else title_show

}
