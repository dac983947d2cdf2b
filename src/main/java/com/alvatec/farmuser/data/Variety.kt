/*
 * A selectable variety row: convert fills item_view_select_machine with the name, blank when null,
 * and the checked flag. Because checked is declared in the body, it is left out of equals,
 * hashCode and copy.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class Variety(        /** 品种 id */
        var id: Int,
        /** 品种名称 */
        var name: String?
) : ListItem2 {

    /** 隐性的字段 表明需要不需要被选择 */
    var checked: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.item_view_select_machine
    }

    override fun convert(holder: BaseViewHolder) {
        holder.setText(R.id.titleName, this.name ?: "")
        holder.setChecked(R.id.isSelected, this.checked)
    }

}
