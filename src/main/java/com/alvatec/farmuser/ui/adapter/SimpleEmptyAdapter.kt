/*
 * Passes true to k0 at construction. In A, gives the holder View.GONE for the subtitle and the
 * common empty tip for the title.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class SimpleEmptyAdapter : MultiTypeAdapter() {
    init {
        k0(true)
    }

    override fun A(holder: ItemViewHolder) {
        holder.r(R.id.subTitle, View.GONE)
        holder.l(R.id.title, R.string.common_empty_tips)
    }
}
