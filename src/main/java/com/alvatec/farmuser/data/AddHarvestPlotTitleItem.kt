/*
 * A four-span heading row for the plot list; convert binds nothing, so all it shows comes from its
 * layout.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

class AddHarvestPlotTitleItem : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_plot_title

    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
    }
}
