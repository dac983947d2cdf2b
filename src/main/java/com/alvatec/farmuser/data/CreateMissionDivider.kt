/*
 * A list item that uses item_common_divide and sets the bound view's layout height to this item's
 * height.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class CreateMissionDivider(val height: Int) : i {

    override fun convert(holder: ItemViewHolder) {
        holder.itemView.run {
            // Inside run the receiver is the view, so the qualified this is needed to read the
            // item's height rather than the view's.
            layoutParams.height = this@CreateMissionDivider.height
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_common_divide
    }
}
