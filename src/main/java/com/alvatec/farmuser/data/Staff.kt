/*
 * A staff row for a list adapter: convert binds the image, nickname and role name as data binding
 * variables, and copies checked onto the selected state of the name view.
 */
package com.alvatec.farmuser.data

import android.widget.TextView

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ViewHolder

import com.alvatec.farmuser.donglee.R

data class Staff(
        var id: Int,
        var user_id: Int,
        var image: String?,
        var farm_nickname: String?,
        var role_id: Int,
        var role_name: String?
) : ListItem2 {

    var checked = false

    /**
     * Zero keeps the default staff layout, and any other value is returned as the row layout
     * instead.
     */
    var layoutId = 0

    override fun getLayoutRes(): Int {
        if (layoutId != 0) return layoutId
        return R.layout.item_view_staff
    }

    override fun convert(holder: ViewHolder) {
        // data binding variable ids
        holder.setVariable(7, image)
        holder.setVariable(59, farm_nickname)
        holder.setVariable(70, role_name)
        holder.setVariable(95, false)

        holder.withView(R.id.tv_name) { it: TextView ->
            it.text = farm_nickname
            it.isSelected = checked
        }
    }
}
