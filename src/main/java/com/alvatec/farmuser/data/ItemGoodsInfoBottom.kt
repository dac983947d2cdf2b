/*
 * A static footer row: it only supplies the item_goods_info_bottom layout, and convert binds
 * nothing.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder
import com.alvatec.farmuser.donglee.R

class ItemGoodsInfoBottom : ListItem2 {
    override fun convert(holder: ViewHolder) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_goods_info_bottom
    }
}
