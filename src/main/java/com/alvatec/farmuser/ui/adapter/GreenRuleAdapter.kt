/*
 * Shows day or night threshold ranges from one Thresholds object. setThresholds stores the object
 * and the mode, while setDay switches only the mode; both pass the matching list, or null, to p0.
 * Rows are styled by position: the first gets a 16dp top margin, and the last has no bottom
 * border.
 */
package com.alvatec.farmuser.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Thresholds
import com.alvatec.farmuser.data.ValueRange
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class GreenRuleAdapter : BaseAdapter<ValueRange>() {

    private var thresholds: Thresholds? = null

    private var day = true

    fun isDay() = day

    override fun Z(position: Int): Int = R.layout.item_view_green_rule

    override fun x(holder: ItemViewHolder, position: Int) {

    }

    override fun z(holder: ItemViewHolder, data: ValueRange, position: Int) {
        // Margin and background are set again for every position because a recycled view keeps the
        // last row's values.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParams.topMargin = dp2px(16)
        } else {
            layoutParams.topMargin = 0
        }
        holder.itemView.background =
            holder.itemView.context.getDrawable(if (position == itemCount - 1) R.drawable.qmui_s_list_item_bg_with_border_none else R.drawable.qmui_s_list_item_bg_with_border_bottom)
        holder.m(R.id.tv_title, data.metric)
        holder.m(R.id.tv_value, data.value())
    }

    fun setThresholds(thresholds: Thresholds?, day: Boolean) {
        this.thresholds = thresholds
        this.day = day
        p0((if (day) thresholds?.day else thresholds?.night)?.list)
    }

    fun setDay(day: Boolean) {
        this.day = day
        // A null thresholds or a missing day or night part gives null.
        p0((if (day) thresholds?.day else thresholds?.night)?.list)
    }


}
