/*
 * Binds one harvest record to a list row, showing its time, amount and optional remark, and
 * spreading its image paths over a set of image slots whose visibility depends on the image count.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class RecoveryDetail(
        var amount: Float,
        var images: List<String>?,
        var remark: String?,
        var recovery_time: Long
) : ListItem2 {
    /**
     * Prefixed to each image path to build the address passed to the image loader.
     */
    var domain: String? = null
    /**
     * Starts empty, so the caller must fill it with the slot view ids, at least nine when images
     * are present.
     */
    var imgIds = intArrayOf()
    override val layoutRes: Int
        get() = R.layout.item_view_harvest_record_detail

    override fun convert(holder: ItemHolder) {
        holder.setText(R.id.time, machineTime(recovery_time))
        holder.setText(R.id.num, amount.toString())
        holder.withTextView(R.id.remark) {
            it.visibility = if (remark.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = remark
        }
        val images = this.images
        // With no images every slot is hidden.
        if (images.isNullOrEmpty()) {

            imgIds.forEach {
                holder.setViewVisibility(it, View.GONE)
            }

        } else if (images.size <= 4) {
            // Up to four images use a single row: slots 4 to 8 are removed and slots 0 to 3 kept
            // as invisible placeholders, so 3 images show slots 0 to 2 and leave slot 3 as a gap.
            for (i in 4..8) {
                holder.setViewVisibility(imgIds[i], View.GONE)
            }
            holder.setViewVisibility(R.id.imageView9, View.GONE)
            for (i in 0..3) {
                holder.setViewVisibility(imgIds[i], View.INVISIBLE)
            }
            for (i in images.indices) {
                val image = images[i]
                holder.withImageView(imgIds[i]) {
                    it.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadWithDefaults(it, domain + image)
                }
            }
        } else if (images.size <= 8) {
            // Five to eight images keep the first eight slots as placeholders, then reveal one
            // slot per image.
            for (i in 0..7) {
                holder.setViewVisibility(imgIds[i], View.INVISIBLE)
            }
            holder.setViewVisibility(R.id.imageView9, View.GONE)
            for (i in images.indices) {
                val image = images[i]
                holder.withImageView(imgIds[i]) {
                    it.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadWithDefaults(it, domain + image)
                }
            }
        } else {
            // One image is loaded per slot, so images past the last slot are not shown.
            for (i in imgIds.indices) {
                val image = images[i]
                holder.withImageView(imgIds[i]) {
                    it.visibility = View.VISIBLE
                    ImageLoader.getInstance().loadWithDefaults(it, domain + image)
                }
            }
        }
    }
}
