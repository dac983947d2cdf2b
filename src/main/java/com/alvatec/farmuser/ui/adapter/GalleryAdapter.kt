/*
 * Shows CameraImage items as a grid of photos under a header that displays the chosen sort type
 * and date. setSortInfo stores the two strings that D later writes into the header, and null or
 * empty values fall back to default resource text. x sets each image cell's height from imageSize,
 * and z loads the picture URL into it.
 */
package com.alvatec.farmuser.ui.adapter

import android.widget.ImageView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.data.CameraImage
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.getScreenWidth
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

class GalleryAdapter : BaseAdapter<CameraImage>() {

    init {
        o0(true)
        BaseAdapter.l0(this, false, 1, null)
        v(R.layout.item_gallery_header, true, 4)
    }

    override fun Z(i: Int): Int = R.layout.item_gallery_image

    override fun x(holder: ItemViewHolder, i: Int) {
        ItemViewHolder.i(holder, R.id.sortDate, false, 2, null)
        ItemViewHolder.i(holder, R.id.sortType, false, 2, null)
        // Only the layout id that Z returns is resized; other ids, such as the header layout
        // passed to v in init, keep their own height.
        if (i == R.layout.item_gallery_image) {
            holder.d<ImageView>(R.id.image)?.let {
                // imageSize is a quarter of the screen width minus 16dp; on a 1080px screen where
                // dp2px(16) gives 48, each cell is (1080 - 48) / 4 = 258px tall.
                it.layoutParams.height = imageSize
            }
        }
    }

    override fun z(holder: ItemViewHolder, data: CameraImage, i: Int) {
        holder.k(R.id.image) {
            ImageLoader.getInstance().loadWithoutTransform(it, data.url)
        }
    }

    override fun A(holder: ItemViewHolder) {
        super.A(holder)
        holder.l(R.id.title, R.string.common_empty_tips)
    }

    private var sortType: String? = null
    private var sortDate: String? = null
    private var remark: String? = null

    // four images per row
    private val imageSize = (getScreenWidth() - dp2px(16)) / 4

    /**
     * Both fields are set before K is called; null or empty values make D show the default sort
     * strings instead.
     */
    fun setSortInfo(_sortType: String?, _sortDate: String?) {
        sortType = _sortType
        sortDate = _sortDate
        BaseAdapter.K(this, 0, null, 2, null)
    }

    override fun D(holder: ItemViewHolder, headLayout: ExtraLayout) {
        holder.n(R.id.sortType) {
            if (sortType.isNullOrEmpty()) {
                it.setText(R.string.harvest_list_date_sort_type)
            } else {
                it.text = sortType
            }
        }
        holder.n(R.id.sortDate) {
            if (sortDate.isNullOrEmpty()) {
                it.setText(R.string.harvest_list_date_sort_vale)
            } else {
                it.text = sortDate
            }
        }
        holder.m(R.id.remark, if (remark.isNullOrEmpty()) "0" else remark ?: "0")
    }
}
