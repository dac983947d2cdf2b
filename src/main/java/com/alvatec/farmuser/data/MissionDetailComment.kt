/*
 * Binds one PlanComment to a row of layout item_mission_comment: convert fills the avatar,
 * nickname, time, text, a voice bubble and a grid of nine image views. Which grid slots hold
 * pictures depends on the image count, so that the pictures fill the last rows of the grid.
 * getPicturePostion applies the reverse offset to turn a view id back into an index into
 * comment.images, which pictures exposes as an array. The slot rules in convert and the offsets in
 * getPicturePostion must change together, or the mapping breaks.
 */
package com.alvatec.farmuser.data

import android.view.View
import android.view.ViewGroup

import androidx.core.math.MathUtils

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class MissionDetailComment(var comment: PlanComment) : ListItem2 {
    override fun convert(holder: BaseViewHolder) {
        holder.applyImageView(R.id.iv_avatar) {
            ImageLoader.getInstance().loadAvatar(it, comment.user_image)
        }
        holder.setText(R.id.tv_nickname, comment.farm_nickname)
        holder.setText(R.id.tv_time, commentTime(comment.create_at))
        holder.applyTextView(R.id.tv_content) {
            val content = comment.content
            // Both branches set visibility, so a reused row never keeps the state of the comment
            // bound before it.
            if (content.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = content
            }
        }
        holder.applyTextView(R.id.tv_mic) {
            val audio = comment.audio
            if (audio.isNullOrEmpty()) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                val time = comment.audio_time
                it.text = "$time\""
                // Width grows with the audio length, capped at 30 seconds
                val lp: ViewGroup.LayoutParams = it.layoutParams
                // Linear from min at 0 seconds to max at 30 seconds, then clamped; for example, 15
                // seconds gives min plus half of (max - min), midway between the two.
                lp.width =
                    MathUtils.clamp((time * (max - min) / 30 + min).toInt(), min, max)
                it.layoutParams = lp
            }
        }
        val images = comment.images
        // With no images, all nine slots are hidden.
        if (images.isNullOrEmpty()) {
            for (id in ids) {
                holder.setVisibility(id, View.GONE)
            }
        } else {
            // One to three images use slots 6..8 only, the third row.
            if (images.size <= 3) {
                for (i in 0..5) {
                    holder.setVisibility(ids[i], View.GONE)
                }
                for (i in 0..2) {
                    holder.applyImageView(ids[6 + i]) {
                        // getOrNull gives null past the end of the list, so with two images slot 8
                        // is hidden.
                        val url = images.getOrNull(i)
                        if (url.isNullOrEmpty()) {
                            it.visibility = View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadRounded(it, url, radius)
                        }
                    }
                }
            } else if (images.size <= 6) {
                for (i in 0..2) {
                    holder.setVisibility(ids[i], View.GONE)
                }
                for (i in 0..5) {
                    holder.applyImageView(ids[3 + i]) {
                        val url = images.getOrNull(i)
                        if (url.isNullOrEmpty()) {
                            it.visibility = View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadRounded(it, url, radius)
                        }
                    }
                }
            } else {
                // Seven or more images use all nine slots; images after the ninth are not shown.
                for (i in 0..8) {
                    holder.applyImageView(ids[i]) {
                        val url = images.getOrNull(i)
                        if (url.isNullOrEmpty()) {
                            it.visibility = View.GONE
                        } else {
                            it.visibility = View.VISIBLE
                            ImageLoader.getInstance().loadRounded(it, url, radius)
                        }
                    }
                }
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.item_mission_comment
    /**
     * Order matters: index 0..8 is the grid slot that convert and getPicturePostion both use.
     */
    val ids =
        intArrayOf(
            R.id.iv_img_01,
            R.id.iv_img_02,
            R.id.iv_img_03,
            R.id.iv_img_04,
            R.id.iv_img_05,
            R.id.iv_img_06,
            R.id.iv_img_07,
            R.id.iv_img_08,
            R.id.iv_img_09,
        )

    /**
     * Returns -1 when there are no images or the id is not one of ids; for example, with two
     * images, iv_img_07 is index 6, and 6 - 6 gives picture 0.
     */
    fun getPicturePostion(position: Int): Int {
        val images = comment.images
        if (images.isNullOrEmpty()) return -1
        val result = ids.indexOf(position)
        if (result == -1) return -1
        if (images.size <= 3) return result - 6
        if (images.size <= 6) return result - 3
        return result
    }

    val radius = dp2px(4)
    val min = dp2px(100)
    val max = dp2px(144)
    /**
     * Null when comment.images is null.
     */
    val pictures
        get() = comment.images?.toTypedArray()
}
