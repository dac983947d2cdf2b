/*
 * Adapter on c whose empty-state view shows a search-empty text in search mode and the generic
 * greenhouse title otherwise.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class GreenHouseAdapter : c() {
    private var searchMode: Boolean = false

    fun setSearchMode(searchMode: Boolean) {
        this.searchMode = searchMode
        // v reads searchMode only when it runs, so F(0) follows the change.
        F(0)
    }

    override fun v(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
        holder.l(butterknife.R.id.title, if (searchMode) R.string.monitor_hint_input_greenhouse_search_empty else R.string.common_empty_title_greenhouse)
        holder.r(R.id.subTitle, View.GONE)
    }
}
