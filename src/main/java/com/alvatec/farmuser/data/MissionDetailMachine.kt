/*
 * Binds a list of Machine to a row of layout item_mission_machine, showing the names joined by
 * separator and the machine count. With a null or empty list, the text is cleared and the count is
 * hidden.
 */
package com.alvatec.farmuser.data

import android.view.View

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailMachine(
    val separator: String,
    var machines: List<Machine>?,
) : ListItem2 {
    override fun convert(holder: BaseViewHolder) {
        val list = machines
        if (list.isNullOrEmpty()) {
            holder.setText(R.id.tv_machine, null)
            holder.setVisibility(R.id.tv_count, View.GONE)
        } else {
            val builder = StringBuilder()
            for (machine in list) {
                builder.append(machine.name)
                builder.append(separator)
            }
            // Removes the last character only, which equals the whole trailing separator when the
            // separator is one character long.
            val result = builder.deleteCharAt(builder.length - 1).toString()
            holder.setText(R.id.tv_machine, result)
            holder.applyTextView(R.id.tv_count) {
                it.visibility = View.VISIBLE
                it.text = list.size.toString()
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.item_mission_machine

    /**
     * Machine ids in list order, or an empty array when machines is null.
     */
    val ids get() = machines?.map { it.id }?.toIntArray() ?: IntArray(0)
}
