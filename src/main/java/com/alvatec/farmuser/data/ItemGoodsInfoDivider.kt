/*
 * Binds the goods-info divider row by supplying item_goods_info_divider as its layout and binding
 * no data to it.
 */
package com.alvatec.farmuser.data

import androidx.annotation.LayoutRes
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

class ItemGoodsInfoDivider : i {
    @LayoutRes
    override fun getLayoutRes() = R.layout.item_goods_info_divider

    override fun convert(holder: ItemViewHolder) {}
}
