/*
 * Warehouse list row: convert sets the name text and shows the check icon when check is true.
 * Otherwise the icon is invisible, so its space stays reserved.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

/**
 * 仓库的通用类型
 */
data class WareHouse(
        var id: Int,
        var name: String?
) : ListItem2 {

    var check: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.item_common
    }

    override fun convert(holder: BaseViewHolder) {
        holder.setVisible(R.id.iv_check, if (check) View.VISIBLE else View.INVISIBLE)
        holder.setText(R.id.tv_content, name)
    }
}
