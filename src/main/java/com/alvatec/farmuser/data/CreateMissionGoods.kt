/*
 * A list row for one goods entry when creating a mission, binding name, volume, warehouse, batch
 * toggle and unit into item_mission_goods. The unit comes from itemBatch first, then the chosen
 * unit, then the goods' own unit, and getUnitId and convert follow that same order. The first and
 * end flags only change how the row looks, for its icon and divider line.
 */
package com.alvatec.farmuser.data

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import cn.melsalin.adapter.BaseViewHolder
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.donglee.R

data class CreateMissionGoods(
    var goods: Goods2,
    var volume: String?
) : ListItem2 {

    /**
     * Only its warehouse_name is read, to fill tv_repository; null leaves that text empty.
     */
    var wareHouse: FarmingGoods? = null

    var unit: InPutGoodsUnit? = null

    /**
     * When set, it takes over the unit and its drop-down arrow is removed.
     */
    var itemBatch: ItemBatch? = null
    var first = false
    var end = false
    /**
     * The elvis covers the whole if-expression, so a null unit_id from either branch also falls
     * back to goods.unit_id.
     */
    fun getUnitId(): Int {
        val batch = itemBatch
        return if (batch != null) {
            batch.unit_id
        } else {
            unit?.unit_id
        } ?: goods.unit_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_mission_goods
    }

    override fun convert(holder: BaseViewHolder) {
        // INVISIBLE rather than GONE keeps the icon's space, so names line up across rows.
        holder.setVisibility(R.id.iv_mission_goods, if (first) View.VISIBLE else View.INVISIBLE)
        holder.onView(R.id.line) {
            // The cast throws unless the line view's parent is a ConstraintLayout; assigning
            // layoutParams back makes the change take effect.
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            // For example, end = true starts the line at the icon's start, and every other row
            // starts it under the goods name.
            layoutParams.startToStart =
                if (end) R.id.iv_mission_goods else R.id.tv_goods_name
            it.layoutParams = layoutParams
        }
        holder.setText(R.id.tv_goods_name, goods.goods_name)
        holder.setText(R.id.et_volume, volume)
        holder.setText(R.id.tv_repository, wareHouse?.warehouse_name)
        holder.onTextView(R.id.batchAction) {
            if (goods.isBatch) {
                it.visibility = View.VISIBLE
                // The selected state shows whether a batch has been picked.
                it.isSelected = itemBatch != null
            } else {
                it.visibility = View.GONE
            }
        }
        val batch = itemBatch
        // A batch's unit is shown with no end drawable, while both other branches add
        // ic_arrow_drop_down at the end.
        if (batch != null) {
            holder.setText(R.id.tv_unit, batch.goods_unit_name)
            holder.onTextView(R.id.tv_unit) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null, null)
            }
        } else {
            val inPutGoodsUnit = unit
            if (inPutGoodsUnit == null) {
                holder.setText(R.id.tv_unit, goods.unit)
                holder.onTextView(R.id.tv_unit) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        it,
                        null,
                        null,
                        ContextCompat.getDrawable(it.context, R.drawable.ic_arrow_drop_down),
                        null
                    )
                }
            } else {
                holder.setText(R.id.tv_unit, inPutGoodsUnit.unit_name)
                holder.onTextView(R.id.tv_unit) {
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        it,
                        null,
                        null,
                        ContextCompat.getDrawable(it.context, R.drawable.ic_arrow_drop_down),
                        null
                    )
                }
            }
        }
    }
}
