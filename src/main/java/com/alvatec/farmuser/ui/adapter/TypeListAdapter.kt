/*
 * Single-selection list of goods types or machine types, where the selection is kept as a position
 * in checkedPosition. selectPosition clears the checked flag on the old item and sets it on the
 * new one, calls K for both positions and reports the chosen item. A repeat tap reports null when
 * it deselects. goodsMode only switches the empty-state image and title between goods and machine
 * types.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.i
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.donglee.R

class TypeListAdapter : MultiTypeAdapter() {
    private var goodsMode = true
    private var onItemSelected: ((i?) -> Unit)? = null

    /**
     * -1 means nothing is selected. Being a position, it refers to whatever item sits there after
     * the list changes.
     */
    private var checkedPosition = -1

    override fun A(holder: ItemViewHolder) {
        if (goodsMode) {
            holder.j(R.id.imageView, com.alvatec.farmuser.donglee.R.mipmap.icon_empty_repository_goods)
            holder.l(butterknife.R.id.title, com.alvatec.farmuser.donglee.R.string.common_empty_title_goods_type)
            holder.l(R.id.subTitle, com.alvatec.farmuser.donglee.R.string.repository_tips_repository_click_to_refresh)
        } else {
            holder.j(R.id.imageView, com.alvatec.farmuser.donglee.R.mipmap.icon_empty_machine)
            holder.l(butterknife.R.id.title, com.alvatec.farmuser.donglee.R.string.common_empty_title_machine_type)
            holder.l(R.id.subTitle, com.alvatec.farmuser.donglee.R.string.repository_tips_repository_click_to_refresh)
        }
    }

    fun setGoodsMode(goodsMode: Boolean) {
        this.goodsMode = goodsMode
    }

    fun setOnItemSelected(listener: ((i?) -> Unit)?) {
        onItemSelected = listener
    }

    /**
     * Selects the item at [position]; selecting the checked item again clears it when [toggle] is true.
     */
    fun selectPosition(position: Int, toggle: Boolean = true) {
        // The old-item step runs with checkedPosition as it is, including -1 before the first
        // selection. Items that are neither GoodsType nor MachineType get no flag change but are
        // still passed to K and reported.
        if (checkedPosition != position) {
            // 取消旧的选中
            val oldItem = U(checkedPosition)
            if (oldItem is GoodsType) {
                oldItem.checked = false
            } else if (oldItem is MachineType) {
                oldItem.checked = false
            }
            K(checkedPosition)
            // 选中新项目
            val newItem = U(position)
            if (newItem is GoodsType) {
                newItem.checked = true
            } else if (newItem is MachineType) {
                newItem.checked = true
            }
            K(position)
            checkedPosition = position
            onItemSelected?.invoke(newItem)
        } else {
            // Example: selectPosition(2) twice clears the selection and resets checkedPosition to
            // -1. selectPosition(2) followed by selectPosition(2, false) keeps 2 checked, calls K
            // again and reports the item a second time.
            if (toggle) {
                // 取消选中项
                val item = U(position)
                if (item is GoodsType) {
                    item.checked = false
                } else if (item is MachineType) {
                    item.checked = false
                }
                K(position)
                checkedPosition = -1
                onItemSelected?.invoke(null)
            } else {
                val newItem = U(position)
                if (newItem is GoodsType) {
                    newItem.checked = true
                } else if (newItem is MachineType) {
                    newItem.checked = true
                }
                K(position)
                onItemSelected?.invoke(newItem)
            }
        }
    }
}
