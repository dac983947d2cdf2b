/*
 * Carries one warehouse's stock amount and name as a list row of type i, whose convert pushes them
 * into its item layout along with the show flag.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class GoodsInfoWareHouse(
    var amount: String?,
    var warehouse_id: Int,
    var warehouse_name: String?
) : i {

    /**
     * It is declared in the body, so it is left out of equals, hashCode and copy.
     */
    var show = true

    override fun convert(holder: ItemViewHolder) {
        // values bound to the item layout's variables by numeric id
        holder.o(57,warehouse_name)
        holder.o(22,this.amount)
        holder.o(82,show)
    }

    override fun getLayoutRes() = R.layout.item_view_store_goods

}
