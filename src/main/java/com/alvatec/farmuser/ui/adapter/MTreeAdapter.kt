package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.c
import cn.melsalin.adapter.f_2
import com.alvatec.farmuser.donglee.R

/**
 * The plot tree of the monitor tab: regions that expand to their plots. When a search finds
 * nothing, the empty row says so instead of "no plots".
 */
class MTreeAdapter : c() {
    private var searchMode = false

    init {
        q0(R.layout.view_empty_message)
    }

    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
        notifyDataSetChanged()
    }

    override fun v(holder: f_2) {
        super.v(holder)
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
        holder.l(R.id.title, if (searchMode) R.string.monitor_hint_input_greenhouse_search_empty else R.string.common_empty_title_greenhouse)
        holder.r(R.id.subTitle, View.GONE)
    }
}
