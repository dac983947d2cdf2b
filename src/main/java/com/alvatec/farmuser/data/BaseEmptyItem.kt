/*
 * BaseEmptyItem is a list row that inflates an empty layout and sets that row's height to the
 * given value, in pixels.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class BaseEmptyItem(val height: Int): ListItem2{
    override fun getLayoutRes(): Int {
        return R.layout.item_base_empty
    }

    override fun convert(holder: BaseViewHolder) {
        val layoutParams = holder.itemView.layoutParams
        layoutParams.height = height
        holder.itemView.layoutParams = layoutParams
    }
}
