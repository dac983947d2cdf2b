/*
 * Binds ItemBatch rows to item_batch and tracks one chosen batch in two places: each item's
 * selected flag and the selectedBatch field. setBatches seeds the field from the incoming flags,
 * and toggleSelection keeps the flag and field in step, passing every row it touches to K.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.ItemBatch
import com.alvatec.farmuser.data.machineTime
import com.alvatec.farmuser.donglee.R

class BatchAdapter : BaseAdapter<ItemBatch>() {

    /**
     * Holds the item whose selected flag is set by toggleSelection; toggleSelection compares it
     * with == (equals).
     */
    private var selectedBatch: ItemBatch? = null

    override fun Z(position: Int): Int = R.layout.item_batch

    override fun A(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.empty_batch)
        holder.r(R.id.subTitle, View.GONE)
    }

    override fun z(holder: ItemViewHolder, data: ItemBatch, position: Int) {
        holder.r(R.id.iv_check, if (data.selected) View.VISIBLE else View.GONE)
        holder.m(R.id.tv_batch_no, data.batch_no)
        holder.l(R.id.tv_batch_time, R.string.batch_time_range, machineTime(data.produce_date_time), machineTime(data.valid_date_time))
        holder.m(R.id.tv_batch_value, "${data.stock_amount}${data.goods_unit_name}")
    }

    fun getSelectedBatch() = selectedBatch

    fun setBatches(list: List<ItemBatch>?) {
        p0(list)

        // If several incoming items are flagged, the last one wins because the loop keeps
        // overwriting; a null list leaves the earlier selection as it was.
        list?.apply {
            forEach {
                if (it.selected) {
                    selectedBatch = it
                }
            }
        }
    }

    /**
     * Tapping the chosen batch clears it, and tapping another moves the choice. The old row is
     * passed to K only when V() still holds it, so an index of -1 is skipped.
     */
    fun toggleSelection(item: ItemBatch, position: Int) {
        if (selectedBatch == item) {
            item.selected = false
            selectedBatch = null
            K(position)
        } else {
            item.selected = true
            selectedBatch?.let {
                val index = V().indexOf(it)
                it.selected = false
                selectedBatch = item
                K(position)
                if (index != -1) {
                    K(index)
                }
            } ?: run {
                selectedBatch = item
                K(position)
            }
        }
    }
}
