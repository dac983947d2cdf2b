/*
 * Warehouse choice for farming goods; as a list row it shows only the warehouse name and a check
 * mark when selected.
 */
package com.alvatec.farmuser.data

import android.view.View

import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2

import com.alvatec.farmuser.donglee.R

data class FarmingGoods(
    var warehouse_id: Int = 0,
    var warehouse_name: String = "",
    var goods_id: Int = 0,
    var goods_name: String = "",
    var amount: String = "",
    var unit_id: Int = 0,
    var unit_name: String = "",
    val units: List<InPutGoodsUnit>? = null
) : ListItem2 {
    /**
     * A body property, so selection state is not part of equality or copy.
     */
    var check: Boolean = false
    override fun getLayoutRes(): Int {
        return R.layout.item_common
    }

    override fun getSpanSize(): Int {
        return super.getSpanSize()
    }

    override fun isFullSpan(): Boolean {
        return super.isFullSpan()
    }

    override fun convert(holder: BaseViewHolder) {
        // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned between
        // checked and unchecked rows.
        holder.setVisibility(R.id.iv_check, if (check) View.VISIBLE else View.INVISIBLE)
        holder.setTextOf(R.id.tv_content, warehouse_name)
    }
}
