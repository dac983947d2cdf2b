/*
 * Describes a farm region that also serves as an expandable header row in a list, binding its
 * name, a chevron and a top margin onto the row view.
 */
package com.alvatec.farmuser.data

import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.ItemHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class Region(
    var id: Int,
    var farm_id: Int,
    var name: String?,
    var list: List<Plot>?
) : ExpandableItem {

    /**
     * Must be assigned before getSubItems is called, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<ListItem2>
    var topMagin = 0
    override var expandable = true

    override val layoutRes: Int
        get() = R.layout.item_view_expand_title

    override fun getSubItems(): List<ListItem2>? = items

    override fun convert(holder: ItemHolder) {
        val lp = holder.itemView.layoutParams
        // Throws ClassCastException if the row's params are not RecyclerView.LayoutParams.
        lp as RecyclerView.LayoutParams
        lp.topMargin = topMagin
        // Reassigned so the changed margin is applied.
        holder.itemView.layoutParams = lp
        // The icon follows expandable.
        holder.setImageResource(R.id.expandIcon, if (expandable) R.mipmap.qmui_icon_chevron_down else R.drawable.qmui_icon_chevron)
        holder.setText(R.id.expandTitle, name ?: "")
    }
}
