/*
 * Selectable farming category row for a filter list; the adapter calls convert to style the row,
 * set the name and show the checked flag.
 */
package com.alvatec.farmuser.data

import android.util.TypedValue

import androidx.core.content.ContextCompat

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class FarmingCate(
    var id: Int,
    var name: String?,
    var is_default: Int,
    var attr_list: List<TypeAttribute>?
) :
    ListItem2 {

    /**
     * Declared in the body, so pinyin and checked are left out of equals, hashCode, copy and
     * toString.
     */
    public var pinyin: String = ""
    var checked = false

    override fun getLayoutRes(): Int {
        return R.layout.item_view_select_filter
    }

    override fun getSpanSize(): Int {
        return super.getSpanSize()
    }

    override fun isFullSpan(): Boolean {
        return super.isFullSpan()
    }

    override fun convert(holder: BaseViewHolder) {
        holder.itemView.minimumHeight = dp2px(40)
        holder.itemView.background = ContextCompat.getDrawable(
            holder.itemView.context, R.drawable.qmui_s_list_item_bg_with_border_none
        )
        holder.onView<android.widget.TextView>(R.id.titleName) {
            //主体文字
            it.text = name
            it.setTextColor(ContextCompat.getColor(it.context, R.color.app_config_color_text_999))
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // Reads checked each time the row is bound, so a change to checked shows only after the
        // row is bound again.
        holder.setChecked(R.id.isSelected, checked)
    }
}
