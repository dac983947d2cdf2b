/*
 * A list row for a mission's repeat setting, showing one title chosen from repeat and count.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class CreateMissionRepeat(
        var repeat: Boolean,
        var count: Int
) : ListItem2 {
    override val layoutRes: Int get() = R.layout.item_mission_repeat

    override fun convert(holder: ItemHolder) {
        // A count of -1 or repeat false means not repeating. Other counts below 1 mean every day,
        // and a count of 3 is formatted into mission_repeat.
        if (count == -1 || !repeat) {
            holder.setTextRes(R.id.tv_title, R.string.mission_not_repeat)
        } else if (count < 1) {
            holder.setTextRes(R.id.tv_title, R.string.mission_repeat_everyday)
        } else {
            holder.setTextRes(R.id.tv_title, R.string.mission_repeat, count)
        }
    }
}
