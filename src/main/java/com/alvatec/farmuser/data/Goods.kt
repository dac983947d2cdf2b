/*
 * Holds one goods record as a list row: it names its row layout and, when bound, moves the name
 * view's start margin by batch state. Only a batch_switch of 1 counts as batch-enabled.
 */
package com.alvatec.farmuser.data

import androidx.constraintlayout.widget.ConstraintLayout
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class Goods(
    var brand: String?,
    var barcode: String?,
    var batch_switch: Int,
    var shelf_life: Int,
    var goods_id: Int,
    var goods_name: String?,
    var goods_type_id: Int,
    var image: String?,
    var little_unit_name: String?,
    var price: Double,
    var price_unit: String?,
    var sum_amount: String?
) : i {
    override fun getLayoutRes(): Int = R.layout.item_view_repository_goods

    override fun convert(holder: ItemViewHolder) {
        // Binds this item to the layout's data variable with id 25
        holder.o(25, this)
        holder.n(R.id.goodsName) {
            (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Batch items pass 8 and other items pass 16 to dp2px. Reassigning layoutParams
                // afterwards makes the view apply the changed margin.
                marginStart = dp2px(if (isBatch) 8 else 16)
            }.let { p -> it.layoutParams = p }
        }
    }

    /**
     * Declared in the body, so this field is left out of the data class equals, hashCode and copy.
     */
    var empty: Int = R.mipmap.empty_picture

    val isBatch: Boolean
        get() = batch_switch == 1
}
