/*
 * Represents a sub greenhouse as a selectable list item. It writes its name and checked state into
 * the views of whichever layout layoutRes picks. greenHouseName adds the parent name in front when
 * one is set. A non-zero layoutResId replaces the default layout.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class SubGreenHouse(
    var id: Int,
    var name: String?,
    var leader_id: Int,
    var leader_name: String?,
    var leader_url: String?,
    var created: Long,
    var crop_id: Int,
    var crop_name: String?,
    var finished: Long,
    var plant_id: Int
) : ListItem2 {

    /**
     * These fields are declared outside the constructor, so the data class's equals, hashCode,
     * toString and copy ignore them.
     */
    var parentId: Int = 0
    var parentName: String? = null
    var checked: Boolean = false
    var worker: List<Staff>? = null
    var pinyin = ""

    // 0 means the default layout
    var layoutResId = 0


    val greenHouseName: String?
        get() {
            // For example, parentName "A" and name "3" give "A - 3". A null or empty parentName
            // returns name unchanged, and that may be null.
            return if (parentName.isNullOrEmpty()) name else "$parentName - $name"
        }

    /**
     * Writes to view ids from more than one layout in a single pass, so the same binding code
     * serves whichever layout layoutRes selects.
     */
    override fun convert(holder: BaseViewHolder) {
        holder.setText(R.id.itemTitle, name ?: "")
        holder.setImageResource(
                R.id.itemRadio,
                if (checked) R.mipmap.icon_common_radio_selected
                else R.mipmap.icon_common_radio_normal
            )

        holder.setText(R.id.tv_title, this.name)
        holder.withImageView(R.id.iv_check) {
                it.isSelected = checked
            }
        holder.withTextView(R.id.tv_type) {
                it.text = this.name
                it.isSelected = checked
            }
    }
    override val layoutRes: Int
        get() {
            // Zero selects item_view_green_pipe. Any other value is used as the layout resource
            // unchanged.
            return if (layoutResId == 0) {
                R.layout.item_view_green_pipe
            } else {
                layoutResId
            }
        }
}
