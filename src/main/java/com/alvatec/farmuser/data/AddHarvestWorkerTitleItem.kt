/*
 * A four-span heading above a worker list, showing the greenhouse name of plot.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class AddHarvestWorkerTitleItem(var plot: SubGreenHouse?) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_record_member_title

    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
        // When plot is null, the safe call passes null as the name.
        holder.m(R.id.greenName, plot?.greenHouseName)
    }


}
