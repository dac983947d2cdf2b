/*
 * Static footer row for the create-goods list: supplies its layout and binds no data.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

class ItemCreateGoodsFoot : ListItem2{
    override fun getLayoutRes(): Int = R.layout.item_create_goods_foot

    override fun convert(holder: ItemViewHolder) {

    }
}
