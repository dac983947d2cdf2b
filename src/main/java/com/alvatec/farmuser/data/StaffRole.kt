/*
 * Groups Staff entries under one role as an expandable list header. Its sub-items are the role's
 * staff list, and the header row shows only the role name.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class StaffRole (
    var role_id: Int,
    var role_name: String?,
    var list: ArrayList<Staff>
): ExpandableItem {
    override var expandable: Boolean = true

    /**
     * toList returns a new list, so later changes to list do not affect a list that was already
     * returned.
     */
    override fun getSubItems(): List<ListItem2> {
        return list.toList()
    }

    override fun convert(holder: BaseViewHolder) {
        holder.setText(R.id.tv_name, role_name)
    }

    override val layoutRes: Int
        get() = R.layout.item_mission_staff_title
    override val spanSize: Int
        get() = 3
    override val isFullSpan: Boolean
        get() = super.isFullSpan
}
