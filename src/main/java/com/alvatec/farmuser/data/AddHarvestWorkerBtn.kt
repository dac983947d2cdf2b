/*
 * Built like the add-plot row but with the select-worker label: convert styles the itemInfo view
 * with a green add icon and blue text across four spans.
 */
package com.alvatec.farmuser.data

import androidx.core.content.ContextCompat
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.widget.NBICommonListItemView

class AddHarvestWorkerBtn : i{
    override fun getLayoutRes(): Int  = R.layout.item_view_harvest_worker_info

    override fun getSpanSize(): Int = 4

    override fun convert(holder: ItemViewHolder) {
        holder.q<NBICommonListItemView>(R.id.itemInfo) {
            it.setImageDrawable(ContextCompat.getDrawable(it.context, R.mipmap.icon_common_add_green))
            // The same accessory type the add-plot row sets, applied again on every bind.
            it.setAccessoryType(0)
            it.setText(it.context.getString(R.string.mission_page_title_select_worker))
            it.textView.setTextColor(ContextCompat.getColor(it.context, R.color.app_color_blue_2))
            // Detail text is set to null on each bind, leaving only the main label.
            it.setDetailText(null)
        }
    }
}
