/*
 * Row showing a type attribute's name and chosen value, with a choose-style hint built from the
 * name.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

class ItemCreateGoodsType1(val attr: TypeAttribute) : ListItem2{
    override fun getLayoutRes(): Int = R.layout.item_simple_1

    override fun convert(holder: ItemViewHolder) {
        holder.setText(R.id.tv_title, attr.name)
        holder.withTextView(R.id.tv_value) {
            // An empty selection leaves the hint visible.
            it.text = attr.selected
            it.hint = it.context.getString(R.string.format_choose_type, attr.name)
        }
    }
}
