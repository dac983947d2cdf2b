/*
 * Lists farming records, with a load-more footer and an empty state. Each record row shows the
 * category, goods and finish time in three text views, which are restyled on every bind. Two
 * footer overrides pass opposite visibility values to the progress and end-title views, so only
 * one of them shows at a time.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.FarmRecordInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.recordTime
import com.alvatec.farmuser.donglee.R

class FarmRecordAdapter : BaseAdapter<FarmRecordInfo>() {

    init {
        k0(true)
        s0(R.layout.view_load_more_footer)
    }

    override fun A(holder: ItemViewHolder) {
        // The empty state uses the farming-record icon, title and pull-to-refresh hint.
        holder.j(R.id.imageView, R.mipmap.icon_empty_mission_plan)
        holder.l(butterknife.R.id.title, R.string.common_tips_empty_farming_record)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun E(holder: ItemViewHolder) {
        // The end title shows and the progress is hidden; H below does the reverse.
        holder.r(R.id.progress, View.GONE)
        holder.r(R.id.endTitle, View.VISIBLE)
    }

    override fun H(holder: ItemViewHolder) {
        holder.r(R.id.progress, View.VISIBLE)
        holder.r(R.id.endTitle, View.GONE)
    }

    override fun Z(i: Int): Int {
        return R.layout.item_view_farming_excel
    }

    override fun z(holder: ItemViewHolder, data: FarmRecordInfo, i: Int) {
        holder.m(R.id.farmingType, "${data.farming_cate_name ?: ""}")
        holder.m(R.id.goodsName, "${data.goods_str ?: ""}")
        holder.m(butterknife.R.id.time, recordTime(data.finish_time))
        // Background, 16 sp text size and padding are set on every bind, because row views are
        // reused. The first two views get a left inset, and the time view gets a right inset.
        holder.q(R.id.farmingType) { textView: TextView ->
            textView.background = null
            textView.textSize = 16f
            textView.setPadding(dp2px(16), 0, 0, 0)
        }
        holder.q(R.id.goodsName) { textView: TextView ->
            textView.background = null
            textView.textSize = 16f
            textView.setPadding(dp2px(16), 0, 0, 0)
        }
        holder.q(butterknife.R.id.time) { textView: TextView ->
            textView.background = null
            textView.textSize = 16f
            textView.setPadding(0, 0, dp2px(16), 0)
        }

        val itemView = holder.itemView
        (itemView.layoutParams as RecyclerView.LayoutParams).topMargin = if (i == 0) dp2px(16) else 0
        itemView.setPadding(0, dp2px(8), 0, dp2px(8))
        itemView.background = itemView.context.getDrawable(R.drawable.qmui_s_list_item_bg_with_border_bottom_inset)
    }

}
