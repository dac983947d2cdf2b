/*
 * A machine type the user can pick; convert passes name to the row's titleName view and the
 * checked flag to its isSelected view.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class MachineType(var id: Int, var name: String?) : i {
    var checked = false
    override fun getLayoutRes(): Int = R.layout.item_view_select_machine
    override fun convert(holder: ItemViewHolder) {
        holder.n(R.id.titleName) { it.text = name }
        holder.g(R.id.isSelected, checked)
    }
}
