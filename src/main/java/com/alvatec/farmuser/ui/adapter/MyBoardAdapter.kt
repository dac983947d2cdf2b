/*
 * Lists BoardTab entries as cards showing name, chart count and comment, and shows an empty-state
 * image and title, with the subtitle hidden, when the list is empty.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.donglee.R

class MyBoardAdapter : BaseAdapter<BoardTab>() {

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_repository_goods)
        holder.l(R.id.title, R.string.common_empty_title_board)
        holder.r(R.id.subTitle, View.GONE)
    }

    override fun x(holder: ItemViewHolder, i: Int) {
        super.x(holder, i)
        ItemViewHolder.i(holder, R.id.btnDelete, false, 2, null)
        ItemViewHolder.i(holder, R.id.btnEdit, false, 2, null)
    }

    override fun Z(i: Int): Int = R.layout.item_view_my_board

    override fun z(holder: ItemViewHolder, data: BoardTab, i: Int) {
        holder.itemView.run {
            val layoutLayoutParams: ViewGroup.MarginLayoutParams = layoutParams as RecyclerView.LayoutParams
            // Margins depend on position: with itemCount 3, rows 0, 1 and 2 get top margins of 16,
            // 8 and 8dp, and only row 2 gets the 24dp bottom margin. Other rows reset the bottom
            // margin to 0 so reused holders carry no stale margin.
            layoutLayoutParams.topMargin = dp2px(if (i == 0) 16 else 8)
            layoutLayoutParams.bottomMargin = if (i == itemCount - 1) dp2px(24) else 0
            layoutParams = layoutLayoutParams
        }
        // A null name or comment is shown as empty text.
        holder.m(R.id.typeTitle, data.name.orEmpty())
        holder.n(R.id.chartCount) {
            it.text = it.context.getString(R.string.board_title_chart_count, data.chart_num)
        }
        holder.m(R.id.typeRemark, data.comment.orEmpty())
    }
}
