/*
 * In A, gives the holder the greenhouse empty title and the farm icon, and passes an empty string
 * to m for the subtitle.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class GreenhouseEmptyAdapter2 : MultiTypeAdapter() {


    override fun A(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.common_empty_title_greenhouse)
        holder.m(R.id.subTitle,"")
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
    }
}
