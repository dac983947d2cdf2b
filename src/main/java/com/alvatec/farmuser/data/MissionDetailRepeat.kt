/*
 * Shows a mission's repeat setting as one of three title strings.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailRepeat(var repeat: Boolean, var count: Int) : ListItem2 {
    override fun getLayoutRes(): Int {
        return R.layout.item_mission_repeat
    }

    override fun convert(holder: ItemHolder) {
        // Order matters: -1 or repeat false means no repeat, any other count below 1 means every
        // day, and a count of 3 fills the repeat format with 3.
        if (count == -1 || !repeat) {
            holder.setTextRes(R.id.tv_title, R.string.mission_not_repeat)
        } else if (count < 1) {
            holder.setTextRes(R.id.tv_title, R.string.mission_repeat_everyday)
        } else {
            holder.setTextRes(R.id.tv_title, R.string.mission_repeat, count)
        }
    }
}
