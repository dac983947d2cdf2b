/*
 * Row showing a type attribute's name and typed value in the et_value view, with an input hint
 * built from the name.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

class ItemCreateGoodsType2(val attr: TypeAttribute) : ListItem2{
    override fun getLayoutRes(): Int = R.layout.item_simple_2

    override fun convert(holder: ItemViewHolder) {
        holder.setText(R.id.tv_title, attr.name)
        holder.withTextView(R.id.et_value) {
            // Reads value, not selected, so this row shows entered rather than chosen text.
            it.text = attr.value
            it.hint = it.context.getString(R.string.format_input_type, attr.name)
        }
    }
}
