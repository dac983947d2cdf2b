/*
 * Runs the superclass v, then gives the holder the farm-list empty title, subtitle and icon for
 * the title, subTitle and imageView ids.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class FarmListEmptyAdapter : c() {

    override fun v(holder: ItemViewHolder) {
        super.v(holder)
        holder.l(R.id.title, R.string.common_empty_title_farm_list)
        holder.l(R.id.subTitle, R.string.common_empty_subtitle_farm_list)
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
    }
}
