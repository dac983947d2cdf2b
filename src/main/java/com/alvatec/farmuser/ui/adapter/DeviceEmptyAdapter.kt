/*
 * Runs the superclass A first, then gives the holder the empty-device icon and the common empty
 * tip, and passes View.GONE for the subtitle to holder.r.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R

class DeviceEmptyAdapter : MultiTypeAdapter() {
    override fun A(holder: ItemViewHolder) {
        super.A(holder)
        holder.j(R.id.imageView,R.mipmap.icon_empty_device)
        holder.l(R.id.title,R.string.common_empty_tips)
        holder.r(R.id.subTitle, View.GONE)
    }
}
