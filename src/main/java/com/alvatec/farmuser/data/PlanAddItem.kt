/*
 * List item for an add button, labelled by type and drawn with a green add icon.
 */
package com.alvatec.farmuser.data

import androidx.core.content.ContextCompat

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class PlanAddItem(
        val type: Int,
        val ids: List<Int>
) : ListItem2 {

    override fun getLayoutRes(): Int {
        return R.layout.item_plan_add_item
    }

    override fun convert(holder: BaseViewHolder) {
        // Type 1 labels it for machines and 2 for workers; any other value, including 0 or a
        // negative number, labels it for goods.
        val action = when (type) {
            1 -> R.string.mission_btn_add_machine
            2 -> R.string.mission_btn_add_worker
            else -> R.string.mission_btn_add_goods
        }
        // The view is a QMUICommonListItemView, so the icon and text are set on it directly.
        holder.updateView<com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView>(R.id.item_add) {
            it.setImageDrawable(ContextCompat.getDrawable(it.context, R.mipmap.icon_common_add_green))
            it.setText(it.context.getString(action))
        }
    }
}
