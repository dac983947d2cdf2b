/*
 * A list row summing up the chosen sub-greenhouses for a mission: their greenHouseName values
 * joined by separator, with a count badge. getIds returns the same houses' ids in list order.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class CreateMissionPlot(
    val separator: String,
    var houses: List<SubGreenHouse>?
) : ListItem2 {
    override fun getLayoutRes(): Int {
        return R.layout.item_mission_plot
    }

    override fun convert(holder: BaseViewHolder) {
        val hos = houses
        // A null or empty list clears the text and hides the count instead of showing zero.
        if (hos.isNullOrEmpty()) {
            holder.setText(R.id.tv_plot, null)
            holder.setVisibility(R.id.tv_count, View.GONE)
        } else {
            val builder = StringBuilder()
            // For example, two houses give the count text "2".
            val count = hos.size
            for (house in hos) {
                builder.append(house.greenHouseName)
                builder.append(separator)
            }
            // drop the last character of the trailing separator
            val str = builder.deleteCharAt(builder.length - 1).toString()
            holder.setText(R.id.tv_plot, str)
            holder.onTextView(R.id.tv_count) { textView ->
                textView.visibility = View.VISIBLE
                textView.text = count.toString()
            }
        }
    }

    /**
     * Returns an empty array when houses is null, so callers need no null check.
     */
    fun getIds(): IntArray {
        return houses?.map {
            it.id
        }?.toIntArray() ?: intArrayOf()
    }
}
