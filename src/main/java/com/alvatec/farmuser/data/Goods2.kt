/*
 * Holds one goods entry for a selectable list whose row state lives in mutable body fields. When
 * bound, the entry copies checked onto the title, details, root and batch views as their selected
 * state. The caller sets checked and showDetails before binding, and hidden views collapse with
 * GONE.
 */
package com.alvatec.farmuser.data

import android.view.View
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class Goods2(
    var id: Int,
    var goods_name: String?,
    var brand: String?,
    var unit: String?,
    var unit_id: Int,
    var remarks: String?,
    var batch_switch: Int,
) : i {
    /**
     * Declared in the body, so this field and the three below are left out of the data class
     * equals, hashCode and copy.
     */
    var checked: Boolean = false

    var parentId: Int = 0

    var showDetails: Boolean = false

    var pinyin = ""

    override fun getLayoutRes(): Int = R.layout.item_mission_goods_child

    override fun convert(holder: ItemViewHolder) {
        holder.n(R.id.tv_title) {
            it.text = goods_name
            it.isSelected = checked
        }
        holder.n(R.id.tv_details) {
            it.visibility = if (showDetails) View.VISIBLE else View.GONE
            it.text = remarks
            it.isSelected = checked
        }
        holder.q(R.id.cl_root) {
            it.isSelected = checked
        }
        holder.q(R.id.batch) {
            // This is the same batch_switch == 1 test that isBatch uses.
            it.visibility = if (batch_switch == 1) View.VISIBLE else View.GONE
            it.isSelected = checked
        }
    }

    val isBatch: Boolean
        get() = batch_switch == 1

}
