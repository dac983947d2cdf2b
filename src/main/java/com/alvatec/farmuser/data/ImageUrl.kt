/*
 * List item that shows one report image, loaded through ImageLoader from base_url joined to src.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ListItem2
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class ImageUrl(var base_url: String?, var src: String?) :ListItem2
{
    override fun getLayoutRes(): Int {
        return R.layout.item_view_report_image
    }

    override fun convert(holder: ItemViewHolder) {
        holder.withImageView(com.yalantis.ucrop.R.id.image) {
            // String concatenation turns a null part into the text "null" rather than skipping it.
            ImageLoader.getInstance().loadWithDefaults(it,base_url+src)

        }
    }

}
