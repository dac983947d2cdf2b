/*
 * Tells DiffUtil that two Goods are the same item when their goods_id matches, and the same
 * content when six shown fields match. Other item types fall back to equals for identity.
 */
package com.alvatec.farmuser.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Goods

class GoodsDiffCallback : DiffUtil.ItemCallback<i>() {

    override fun areItemsTheSame(oldItem: i, newItem: i): Boolean =
        if (oldItem is Goods && newItem is Goods) {
            oldItem.goods_id == newItem.goods_id
        } else {
            oldItem == newItem
        }

    override fun areContentsTheSame(oldItem: i, newItem: i): Boolean =
        if (oldItem is Goods && newItem is Goods) {
            oldItem.goods_id == newItem.goods_id &&
                    oldItem.goods_name == newItem.goods_name &&
                    oldItem.image == newItem.image &&
                    oldItem.sum_amount == newItem.sum_amount &&
                    oldItem.price_unit == newItem.price_unit &&
                    oldItem.batch_switch == newItem.batch_switch
        } else {
            // Non-Goods pairs always count as changed, so those rows are rebound on every diff.
            false
        }

}
