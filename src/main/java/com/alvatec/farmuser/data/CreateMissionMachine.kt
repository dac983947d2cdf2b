/*
 * A list row summing up the machines chosen for a mission: their names joined by separator, with a
 * count badge. getIds returns the same machines' ids in list order.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class CreateMissionMachine(
    val separator: String,
    var machines: List<Machine>?
) : ListItem2 {
    override fun getLayoutRes(): Int {
        return R.layout.item_mission_machine
    }

    override fun convert(holder: BaseViewHolder) {
        val mach = machines
        // A null or empty list clears the text and hides the count instead of showing zero.
        if (mach.isNullOrEmpty()) {
            holder.setText(R.id.tv_machine, null)
            holder.setVisibility(R.id.tv_count, View.GONE)
        } else {
            val builder = StringBuilder()
            // For example, three machines give the count text "3".
            val count = mach.size
            for (machine in mach) {
                builder.append(machine.name)
                builder.append(separator)
            }
            // drop the last character of the trailing separator
            val str = builder.deleteCharAt(builder.length - 1).toString()
            holder.setText(R.id.tv_machine, str)
            holder.onTextView(R.id.tv_count) { textView ->
                textView.visibility = View.VISIBLE
                textView.text = count.toString()
            }
        }
    }

    /**
     * Returns an empty array when machines is null, so callers need no null check.
     */
    fun getIds(): IntArray {
        return machines?.map {
            it.id
        }?.toIntArray() ?: intArrayOf()
    }
}
