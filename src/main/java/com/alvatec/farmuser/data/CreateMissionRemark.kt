/*
 * Holds a mission remark list item (text, an optional audio upload with its length, and uploaded
 * pictures) and binds it to a row with a mic bubble and a nine-slot picture grid. convert places
 * the pictures and an add button in the grid according to how many pictures there are.
 * isAddPictureButton, getPicturePosition and removePicture map clicked view ids back using that
 * same placement, so they depend on the current pictures size matching what was last bound.
 * Callers change the data with removeAudio or removePicture and must bind again for the row to
 * show it.
 */
package com.alvatec.farmuser.data

import android.view.View

import androidx.core.math.MathUtils

import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

data class CreateMissionRemark(
        var content: String?,
        var audio: UploadResult?,
        var audioTime: Long,
        var pictures: ArrayList<UploadResult>
) : ListItem2 {

    /**
     * These are the nine grid slots, and slots 6 to 8 are the row filled first. deleteIds pairs
     * each slot with its delete badge at the same index.
     */
    private val ids = intArrayOf(R.id.iv_0, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7, R.id.iv_8)
    private val deleteIds = intArrayOf(R.id.iv_delete_0, R.id.iv_delete_1, R.id.iv_delete_2, R.id.iv_delete_3, R.id.iv_delete_4, R.id.iv_delete_5, R.id.iv_delete_6, R.id.iv_delete_7, R.id.iv_delete_8)

    override val layoutRes: Int get() = R.layout.item_mission_remark

    override fun convert(holder: ItemHolder) {
        // With audio, the mic bubble shows the length and the record button is hidden. The lambda
        // after ?: is invoked at once, so it runs only when audio is null.
        audio?.also {
            holder.configureTextView(R.id.tv_mic) {
                visibility = View.VISIBLE
                text = "${audioTime}\""
                // With audioTime 15 the width is min plus half of max minus min. At 45 seconds it
                // would pass max and is clamped.
                layoutParams = layoutParams.apply {
                    // Bubble width grows with the recording length, up to 30 seconds
                    width = MathUtils.clamp((min + (max - min) * audioTime / 30).toInt(), min, max)
                }
            }
            holder.setVisibility(R.id.iv_mic_delete, View.VISIBLE)
            holder.setVisibility(R.id.iv_mission_mic, View.INVISIBLE)
        } ?: {
            holder.setVisibility(R.id.tv_mic, View.GONE)
            holder.setVisibility(R.id.iv_mic_delete, View.GONE)
            holder.setVisibility(R.id.iv_mission_mic, View.VISIBLE)
        }()

        holder.setText(R.id.et_content, content)

        // Pictures fill the 3x3 grid starting at the bottom row; the add button follows the last picture
        val pictures = pictures
        // Every branch sets all nine slots and badges, so nothing from an earlier binding stays
        // visible. Padding is reset too, since one view can switch between picture and add button.
        val count = pictures.size
        if (pictures.isEmpty()) {
            for (i in 0..8) {
                if (i == 6) {
                    holder.configureImageView(ids[i]) {
                        visibility = View.VISIBLE
                        setImageResource(R.drawable.ic_mission_upload)
                        setPadding(padding, padding, padding, padding)
                    }
                } else {
                    holder.setVisibility(ids[i], View.GONE)
                }
                holder.setVisibility(deleteIds[i], View.GONE)
            }
        } else if (count < 3) {
            for (i in 0..5) {
                holder.setVisibility(ids[i], View.GONE)
                holder.setVisibility(deleteIds[i], View.GONE)
            }
            for (i in pictures.indices) {
                holder.setVisibility(deleteIds[i + 6], View.VISIBLE)
                holder.configureImageView(ids[i + 6]) {
                    visibility = View.VISIBLE
                    setPadding(0, 0, 0, 0)
                    ImageLoader.getInstance().loadRounded(this, pictures[i].url(), radius)
                }
            }
            holder.configureImageView(ids[6 + count]) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_mission_upload)
                setPadding(padding, padding, padding, padding)
            }
            holder.setVisibility(deleteIds[6 + count], View.GONE)

            for (i in (7 + count)..8) {
                holder.setVisibility(ids[i], View.GONE)
                holder.setVisibility(deleteIds[i], View.GONE)
            }
        } else if (count < 6) {
            for (i in 0..2) {
                holder.setVisibility(ids[i], View.GONE)
                holder.setVisibility(deleteIds[i], View.GONE)
            }
            for (i in pictures.indices) {
                holder.setVisibility(deleteIds[i + 3], View.VISIBLE)
                holder.configureImageView(ids[i + 3]) {
                    visibility = View.VISIBLE
                    setPadding(0, 0, 0, 0)
                    ImageLoader.getInstance().loadRounded(this, pictures[i].url(), radius)
                }
            }
            holder.configureImageView(ids[3 + count]) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_mission_upload)
                setPadding(padding, padding, padding, padding)
            }
            holder.setVisibility(deleteIds[3 + count], View.GONE)

            for (i in (4 + count)..8) {
                holder.setVisibility(ids[i], View.GONE)
                holder.setVisibility(deleteIds[i], View.GONE)
            }
        } else {
            // Six or more pictures start at slot 0. With nine the grid is full and no add button
            // is shown.
            for (i in pictures.indices) {
                holder.setVisibility(deleteIds[i], View.VISIBLE)
                holder.configureImageView(ids[i]) {
                    visibility = View.VISIBLE
                    setPadding(0, 0, 0, 0)
                    ImageLoader.getInstance().loadRounded(this, pictures[i].url(), radius)
                }
            }

            if (count < 9) {
                holder.configureImageView(ids[count]) {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_mission_upload)
                    setPadding(padding, padding, padding, padding)
                }
                holder.setVisibility(deleteIds[count], View.GONE)
                for (i in (count + 1)..8) {
                    holder.setVisibility(ids[i], View.GONE)
                    holder.setVisibility(deleteIds[i], View.GONE)
                }
            }
        }
    }

    fun isDeleteButton(id: Int): Boolean = deleteIds.contains(id)

    /**
     * Returns the slot index, not the list index, since pictures are offset by 6 or 3 when there
     * are fewer than six. An id outside the grid gives -1.
     */
    fun getPicturePosition(id: Int): Int = ids.indexOf(id)

    /**
     * Mirrors the add-button slot chosen in convert. With nine pictures there is none.
     */
    fun isAddPictureButton(id: Int): Boolean {
        val pictures = pictures
        val count = pictures.size
        return when {
            count == 0 -> id == R.id.iv_6
            count < 3 -> id == ids[6 + count]
            count < 6 -> id == ids[3 + count]
            count < 9 -> id == ids[count]
            else -> false
        }
    }

    fun removeAudio() {
        audio = null
    }

    /**
     * Maps a clicked delete badge id to a list index by subtracting the offset convert used. For
     * example, with four pictures deleteIds[5] removes pictures[2]. An id matching no badge
     * removes nothing.
     */
    fun removePicture(arg: Int) {
        val pictures = pictures
        val count = pictures.size
        if (count < 3) {
            if (arg == deleteIds[6]) {
                pictures.removeAt(0)
            }
            if (arg == deleteIds[7]) {
                pictures.removeAt(1)
            }
        } else if (count < 6) {
            for (i in 3..8) {
                if (deleteIds[i] == arg) {
                    pictures.removeAt(i - 3)
                }
            }
        } else if (count <= 9) {
            var index = 0
            for (i in deleteIds) {
                if (i == arg) {
                    pictures.removeAt(index++)
                    break
                }
                index++
            }
        }
    }

    /**
     * Picture URLs in list order.
     */
    val pictureUrls: Array<String> get() = pictures.map { it.url() }.toTypedArray()

    /**
     * Pixel sizes from dp2px for the add-button padding, the picture corner radius and the mic
     * bubble width bounds.
     */
    private val padding = dp2px(28)
    private val radius = dp2px(4)
    private val min = dp2px(100)
    private val max = dp2px(144)
}
