/*
 * An item that only names its upload-image layout; convert leaves the view as inflated, and no
 * span size is overridden.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

class AddImageUrl: i {
    override fun getLayoutRes(): Int = R.layout.item_view_report_upload_image

    override fun convert(holder: ItemViewHolder) {

    }

}
