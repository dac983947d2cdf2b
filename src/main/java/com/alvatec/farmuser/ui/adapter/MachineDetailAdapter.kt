/*
 * Shows one machine's detail header above an expandable usage-history group. Setting machine
 * stores it and calls F, and the header binding y reads it to fill in name, model, fee and
 * picture, or placeholder text when it is null. setItems and replaceItems put history entries into
 * the one shared useTitle, which is passed to m0 wrapped in a single-element list.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import cn.melsalin.adapter.ExtraLayout
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineUseTitle
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader

class MachineDetailAdapter : c() {
    init {
        c.r(this, R.layout.view_goods_title, false, 0, 6, null)
        l0(true)
    }

    var machine: MachineDetail? = null
        set(value) {
            field = value
            c.F(this, 0, null, 2, null)
        }

    /**
     * Created once with expandable set to true; its list persists across calls, so only
     * replaceItems empties it.
     */
    private val useTitle = MachineUseTitle().apply { expandable = true }

    fun setItems(items: List<i>?) {
        if (!items.isNullOrEmpty()) {
            // Appends without clearing: two calls with two items each leave four entries in
            // useTitle.list. Null or empty input calls b0 instead and leaves the list as it was.
            useTitle.list.addAll(items)
            m0(listOf(useTitle))
        } else {
            b0()
        }
    }

    /**
     * Clears the list and restores expandable before refilling. Null or empty input passes null
     * to m0, not an empty title.
     */
    fun replaceItems(items: List<i>?) {
        useTitle.list.clear()
        useTitle.expandable = true
        c.h0(this, false, 1, null)
        if (items.isNullOrEmpty()) {
            m0(null)
        } else {
            useTitle.list.addAll(items)
            m0(listOf(useTitle))
        }
    }

    override fun s(holder: ItemViewHolder, i: Int) {
        ItemViewHolder.i(holder, R.id.goodsAvatar, false, 2, null)
    }

    override fun v(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_message)
        holder.l(R.id.title, R.string.device_tips_device_no_use_history)
        holder.itemView.run {
            // The cast throws ClassCastException if itemView's params are not
            // RecyclerView.LayoutParams; reassigning them afterwards makes the view apply the
            // 150dp height.
            val layoutLayoutParams = layoutParams as RecyclerView.LayoutParams
            layoutLayoutParams.height = dp2px(150)
            layoutParams = layoutLayoutParams
        }
    }

    override fun y(holder: ItemViewHolder, headLayout: ExtraLayout) {
        holder.r(R.id.titleStock, View.GONE)
        machine?.run {
            holder.m(R.id.goodsName, name ?: "NA")
            holder.m(
                    R.id.titleUnit,
                    holder.itemView.context.getString(R.string.repository_title_machine_style, model)
            )
            holder.m(
                    R.id.titleSecondUnit,
                    holder.itemView.context.getString(R.string.repository_title_machine_coast_with_content, fee)
            )
            holder.k(R.id.goodsAvatar) {
                // A null or empty image shows the placeholder resource from AppConfig; otherwise
                // the URL is loaded cropped.
                if (image.isNullOrEmpty()) {
                    it.setImageResource(AppConfig.placeholderRes(it.context))
                } else {
                    ImageLoader.getInstance().loadCropped(it, image)
                }
            }
        } ?: kotlin.run {
            // Runs when machine is null: the name shows "NA" and the model and fee strings are
            // formatted with empty arguments.
            holder.m(R.id.goodsName, "NA")
            holder.m(
                    R.id.titleUnit,
                    holder.itemView.context.getString(R.string.repository_title_machine_style, "")
            )
            holder.m(
                    R.id.titleSecondUnit,
                    holder.itemView.context.getString(R.string.repository_title_machine_coast_with_content, "")
            )
        }
    }
}
