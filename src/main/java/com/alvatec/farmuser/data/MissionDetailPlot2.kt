/*
 * A list row that shows a single plot string in the tv_plot view of its fixed layout, passing a
 * null plot on unchanged.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailPlot2(var plot: String?) : ListItem2 {

    override fun getLayoutRes(): Int {
        return R.layout.item_mission_plot_2
    }

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.tv_plot, plot)
    }
}
