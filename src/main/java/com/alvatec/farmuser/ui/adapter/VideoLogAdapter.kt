/*
 * Shows each log string in an item_view_video_log row by passing it to m for tv_log. The init
 * registers item_base_empty through q0.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class VideoLogAdapter : BaseAdapter<String>() {

    init {
        q0(R.layout.item_base_empty)
    }

    override fun Z(position: Int): Int {
        return R.layout.item_view_video_log
    }

    override fun z(holder: ItemViewHolder, data: String, position: Int) {
        holder.m(R.id.tv_log, data)
    }
}
