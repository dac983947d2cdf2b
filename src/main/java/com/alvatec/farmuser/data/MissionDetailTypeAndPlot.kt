/*
 * Shows a category name and a plot in one row, using the view ids of the single-field rows; a null
 * type gives a null name.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailTypeAndPlot(var type: FarmingCate?, var plot: String?) : ListItem2 {

    override fun getLayoutRes(): Int {
        return R.layout.item_mission_type_and_plot
    }

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.tv_type, type?.name)
        holder.setText(R.id.tv_plot, plot)
    }
}
