/*
 * A one-span grid cell for a harvest picture: convert sizes the item view's height from the screen
 * width, then loads the image found at base_url followed by src.
 */
package com.alvatec.farmuser.data

import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class AddHarvestPicture(
    val base_url: String?,
    val src: String?
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_picture

    override fun getSpanSize(): Int = 1

    override fun convert(holder: ItemViewHolder) {
        // A quarter of getScreenWidth(). For example, 1080 gives 270, and then dp2px(8) is
        // subtracted for the height.
        val width = getScreenWidth() / 4
        holder.itemView.updateLayoutParams {
            height = width - dp2px(8)
        }
        holder.k<ImageView>(R.id.image) {
            // The two parts are joined with no separator, so base_url must end exactly where src
            // begins.
            ImageLoader.getInstance().loadWithDefaults(it, "$base_url$src")
        }
    }
}
