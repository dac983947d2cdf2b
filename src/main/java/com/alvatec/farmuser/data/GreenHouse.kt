/*
 * Models a greenhouse group whose SubGreenHouse children are its expandable sub-items, and derives
 * a three-state selection from their checked flags. status() drives both check icons in convert,
 * setChecked flips every child at once, and getSelectCount counts the checked children. Body
 * properties such as single, pinyin and layoutResId are outside data-class equality and copy.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class GreenHouse(var id: Int, var list: MutableList<SubGreenHouse>?, var name: String?): ExpandableItem {
    var pinyin:String = ""
    override var expandable: Boolean = true
    var single = false
    /**
     * Zero selects the default item_view_green_house layout; any other value is used as the row
     * layout instead.
     */
    var layoutResId: Int = 0
    override fun getLayoutRes(): Int = if (layoutResId == 0) R.layout.item_view_green_house else layoutResId

    override fun getSubItems(): MutableList<i>? = list?.toMutableList()
    override val spanSize: Int
        get() = 3

    fun isChecked(): Boolean {
        val myList = list
        // A missing or empty child list counts as not checked, so an empty group never reads as
        // fully selected.
        if (myList == null || myList.isEmpty()) return false
        for (item in list!!) {
            if (!item.checked) {
                return false
            }
        }
        return true
    }

    /**
     * Returns the child count when expandable, else 0; e.g. four unchecked children with
     * setChecked(true) are all set and 4 is returned, while a second identical call returns 0 at
     * the early exit.
     */
    fun setChecked(checked:Boolean): Int {
        if (isChecked() == checked) return 0
        list?.forEach {
            it.checked = checked
        }
        return if (expandable) list?.size ?: 0 else 0
    }

    // -1: 没选， 大棚一个都没有选中
    // 0 选中一部分
    // 1 选中了全部
    fun status(): Int {
        val myList = list
        if (myList == null || myList.isEmpty()) return -1
        var hasChecked = false
        var hasUnchecked = false
        for (item in list!!) {
            if (item.checked) {
                hasChecked = true
            } else {
                hasUnchecked = true
            }
        }
        if (hasChecked && hasUnchecked) {
            return 0
        }

        return if (hasChecked) 1 else -1
    }

    fun getSelectCount(): Int {
        var count = 0
        list?.forEach {
            if (it.checked) {
                count++
            }
        }
        return count
    }

    override fun convert(holder: ItemViewHolder) {
        holder.j(R.id.nbi_widget_id_expand_icon, if (expandable) R.mipmap.qmui_icon_chevron_down else R.drawable.qmui_icon_chevron)
        holder.m(R.id.titleName, name)
        holder.m(R.id.tv_name, name)
        holder.k(R.id.titleCheck) {
            when (status()) {
                1 -> it.setImageResource(R.mipmap.icon_common_radio_selected)
                0 -> it.setImageResource(R.mipmap.icon_common_radio_half)
                else -> it.setImageResource(R.mipmap.icon_common_radio_normal)
            }

            // With single set, the group check icon is hidden.
            it.visibility = if (single) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        holder.m(R.id.tv_title, name)
        holder.k(R.id.iv_check) {
            it.isSelected = status() == 1
        }
    }
}
