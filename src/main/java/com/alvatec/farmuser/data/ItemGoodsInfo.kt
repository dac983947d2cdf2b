/*
 * A two-column row: convert copies name and value into tv_name and tv_value of the item_goods_info
 * layout.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder
import com.alvatec.farmuser.donglee.R

data class ItemGoodsInfo(
    val name: String?,
    val value: String?
) : ListItem2 {
    override fun convert(holder: ViewHolder) {
        holder.setText(R.id.tv_name, name)
        holder.setText(R.id.tv_value, value)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_goods_info
    }


}
