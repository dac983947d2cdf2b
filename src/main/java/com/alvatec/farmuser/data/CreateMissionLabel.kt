/*
 * A list row that shows one string resource, given by its id in title, as a section label in
 * item_mission_label.
 */
package com.alvatec.farmuser.data

import androidx.annotation.StringRes
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class CreateMissionLabel(
    @StringRes val title: Int
) : ListItem2 {
    override fun getLayoutRes(): Int {
        return R.layout.item_mission_label
    }

    override fun convert(holder: BaseViewHolder) {
        holder.setText(R.id.tv_label, title)
    }
}
