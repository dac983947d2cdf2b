/*
 * A header item for the board-edit list that uses item_view_edit_board_header. convert passes name
 * and remark to the boardName and boardRemark views, and sets alreadySelect to VISIBLE only when
 * show is true, otherwise GONE.
 */
package com.alvatec.farmuser.data

import android.view.View

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i

import com.alvatec.farmuser.donglee.R

data class ChartAddHead(
    var name: String,
    var remark:String,
    var show:Boolean
) : i{
    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.boardName, name)
        holder.m(R.id.boardRemark, remark)
        holder.r(R.id.alreadySelect, if(show) View.VISIBLE else View.GONE)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_view_edit_board_header
    }
}
