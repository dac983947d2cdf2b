/*
 * Shows a farming category's name in tv_type; a null type passes null to setText rather than
 * failing.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class MissionDetailType2(var type: FarmingCate?) : ListItem2 {

    override fun getLayoutRes(): Int {
        return R.layout.item_mission_type_2
    }

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.tv_type, type?.name)
    }
}
