/*
 * Represents a selectable region row, showing its name (blank when null) and a check state held in
 * the mutable checked flag.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class RegionItem (var id: Int, var name: String?,
):ListItem2 {

    /**
     * Starts unchecked.
     */
    var checked = false
    override val layoutRes: Int
        get() = R.layout.item_view_select_machine
    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.titleName, name ?: "")
        holder.setChecked(R.id.isSelected, checked)
    }

}
