/*
 * Binds one quick-channel tile, choosing its action badge from action and its icon, tint and label
 * from type. convert first sets iv_action, then a when on type sets iv_icon and tv_name for types
 * 0, 1, 3, 4, 7, 8, 9, 10 and 11. Types 10 and 11 are the only ones that use name, inserting it
 * into a format string; every other label is a fixed string resource.
 */
package com.alvatec.farmuser.data

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

/**
 * action and index are vars, so a caller can change them on an existing item, and convert reads
 * action again each time it binds.
 */
class ItemQuickChannel(
    val name: String,
    @DrawableRes private val icon: Int,
    @ColorRes private val color: Int,
    val type: Int,
    val id: Int,
    var action: Int,
    var index: Int,
): i {

    @LayoutRes
    override fun getLayoutRes() = R.layout.item_quick_channel

    override fun convert(holder: ItemViewHolder) {
        // action: 0 hides the action icon, 1 shows "remove", 2 shows "add"
        holder.k(R.id.iv_action) {
            it.visibility = if (action == 0) View.GONE else View.VISIBLE
            // An action other than 0, 1 or 2 leaves the view visible without setting an image, so
            // it shows whatever image it already held.
            if (action == 1) {
                it.setImageResource(R.drawable.ic_remove)
            } else if (action == 2) {
                it.setImageResource(R.drawable.ic_quick_channel_add)
            }
        }
        // A type that matches no branch below sets neither iv_icon nor tv_name, so those views
        // keep whatever they showed before this call.
        when (type) {
            0 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_more)
                    it.setBackgroundResource(R.drawable.quick_channel_more_shape)
                    // Type 0 is the only branch that clears the background tint, so the shape's
                    // own colors show; every other branch sets a tint instead.
                    it.backgroundTintList = null
                }
                holder.n(R.id.tv_name) { it.setText(R.string.all) }
            }
            1 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_add_plan)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_327ee8)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.tab_home_btns_new_plan) }
            }
            7 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_add_record)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_00d5c1)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.tab_home_btns_new_record) }
            }
            // Types 8 and 9 share the color_894bed tint, as 1 and 10 share color_327ee8 and 7 and
            // 11 share color_00d5c1.
            8 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_add_plot)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_894bed)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.tab_home_btns_new_plot) }
            }
            9 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_channel_add_device)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_894bed)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.tab_home_btns_new_machine) }
            }
            10 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_new_plan)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_327ee8)
                }
                // name fills the format_quick_plan string, so with name "A" the label is that
                // format with "A" in its placeholder; type 11 does the same with
                // format_quick_record.
                holder.n(R.id.tv_name) {
                    it.text = it.resources.getString(R.string.format_quick_plan, name)
                }
            }
            11 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_new_record)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_00d5c1)
                }
                holder.n(R.id.tv_name) {
                    it.text = it.resources.getString(R.string.format_quick_record, name)
                }
            }
            // Types 3 and 4 share the color_fac908 tint and differ only in their icon and label.
            3 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_out_house)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_fac908)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.repository_title_out_repository) }
            }
            4 -> {
                holder.k(R.id.iv_icon) {
                    it.setImageResource(R.drawable.ic_quick_in_house)
                    it.backgroundTintList =
                        ContextCompat.getColorStateList(it.context, R.color.color_fac908)
                }
                holder.n(R.id.tv_name) { it.setText(R.string.repository_title_int_repository) }
            }
        }
    }
}
