/*
 * A full-width add-plot row: convert styles the itemInfo list item with a green add icon, the
 * add-plot label and blue text.
 */
package com.alvatec.farmuser.data

import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.widget.NBICommonListItemView

class AddHarvestPlotBtn : i {
    override fun getLayoutRes(): Int = R.layout.item_view_harvest_plot_info

    /**
     * Four times the span of the one-span picture cell.
     */
    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
        holder.q<NBICommonListItemView>(R.id.itemInfo) {
            it.setImageDrawable(ContextCompat.getDrawable(it.context, R.mipmap.icon_common_add_green))
            it.setAccessoryType(0)
            it.setText(it.context.getString(R.string.harvest_add_plot))
            it.textView.setTextColor(ContextCompat.getColor(it.context, R.color.app_color_blue_2))
            // Cleared on every bind so no detail text from an earlier binding of this view
            // remains.
            it.setDetailText(null)
        }
    }
}
