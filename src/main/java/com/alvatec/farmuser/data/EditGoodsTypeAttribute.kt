/*
 * Holds one goods type attribute and turns its stored value into display text for a list row. A
 * text attribute (limit_type 3) shows its value as is. Otherwise the value is read as
 * comma-separated option ids matched against value_sel_list.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class EditGoodsTypeAttribute(
    var id: Int,
    var limit_type: Int,
    var type_attr_hide: Int,
    var type_attr_id: Int,
    var type_attr_name: String?,
    var value: String?,
    var value_sel_list: List<TypeAttributeSel>?
) : i {
    /// 展示内容
    private val contentValue: String?
        get() {
            // 文本类
            if (limit_type == 3) {
                return value
            }
            // Example: value "2,5" gives ids ["2","5"], and the names of options with those ids
            // are joined by 、 in value_sel_list order.
            val ids = value?.split(",")
            if (ids.isNullOrEmpty()) {
                return null
            }
            if (value_sel_list.isNullOrEmpty()) {
                return null
            }

            val sb = StringBuilder()
            for (data in value_sel_list!!) {
                if (ids.contains(data.id.toString())) {
                    sb.append(data.name)
                    sb.append("、")
                }
            }
            if (sb.isNotEmpty()) {
                // Drops the trailing separator. If no option matched, an empty string is returned,
                // not null.
                sb.delete(sb.length - 1, sb.length)
            }
            return sb.toString()
        }

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.tv_name, type_attr_name)
        holder.m(R.id.tv_value, contentValue)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_goods_type_attr
    }
}
