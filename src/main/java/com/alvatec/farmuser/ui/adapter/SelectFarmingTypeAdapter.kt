/*
 * Single-choice list of FarmingCate where selectedIndex, with -1 meaning none, decides the
 * isSelected mark in convert. toggleSelection moves the selection to a new index. On the current
 * index it either clears the selection or keeps it, depending on bool, and then reports the
 * resulting item or null to the listener.
 */
package com.alvatec.farmuser.ui.adapter

import android.widget.TextView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.donglee.R

/**
 * 单选
 */
class SelectFarmingTypeAdapter : BaseAdapter<FarmingCate>() {

    private var onItemSelected: ((FarmingCate?) -> Unit)? = null
    private var selectedIndex: Int = -1

    override fun Z(position: Int): Int {
        return R.layout.item_view_select_machine
    }

    override fun convert(holder: ItemViewHolder, data: FarmingCate, position: Int) {
        holder.n(R.id.titleName) { tv: TextView ->
            tv.text = data.name
        }
        holder.g(R.id.isSelected, position == selectedIndex)
    }

    fun setOnItemSelected(selected: ((FarmingCate?) -> Unit)?) {
        onItemSelected = selected
    }

    /**
     * With selectedIndex 2, toggleSelection(2) sets -1 and reports null, while toggleSelection(2,
     * false) keeps 2 and reports item 2 again. An index outside the list is stored but reported as
     * null through getOrNull.
     */
    fun toggleSelection(index: Int, bool: Boolean = true) {
        if (selectedIndex != index) {
            K(selectedIndex)
            K(index)
            selectedIndex = index
            onItemSelected?.invoke(V().getOrNull(selectedIndex))
        } else {
            K(index)
            if (bool) {
                selectedIndex = -1
                onItemSelected?.invoke(null)
            } else {
                onItemSelected?.invoke(V().getOrNull(selectedIndex))
            }
        }
    }
}
