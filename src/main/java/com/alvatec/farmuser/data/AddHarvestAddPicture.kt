/*
 * Grid cell for a harvest photo list that takes one span, sets its height from the screen width on
 * each bind, and shows the add icon only when isAdd is true.
 */
package com.alvatec.farmuser.data

import android.view.View

import cn.melsalin.adapter.CommonViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class AddHarvestAddPicture(val isAdd: Boolean): ListItem2 {
    override val spanSize: Int
        get() = 1

    override val layoutRes: Int
        get() = R.layout.item_view_harvest_add_picture

    override fun convert(holder: CommonViewHolder) {
        // A quarter of the screen width minus 8 dp; a 1080 px wide screen gives 270 px minus
        // dp2px(8).
        val width = getScreenWidth() / 4 - dp2px(8)
        holder.itemView.apply {
            val lp = layoutParams
            lp.height = width
            layoutParams = lp
        }
        holder.setVisibility(R.id.addImg, if (isAdd) View.VISIBLE else View.GONE)
    }
}
