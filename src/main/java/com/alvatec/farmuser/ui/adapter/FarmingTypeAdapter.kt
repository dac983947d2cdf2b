/*
 * Shows FarmingCate names and marks them as selected in one of two modes. In single mode,
 * selectedPosition decides the checked row. In multi mode, selectedPositions does, and
 * toggleSelection adds or removes an index, then passes that index plus Y() to K. getSelectedItems
 * reads only the multi-select list.
 */
package com.alvatec.farmuser.ui.adapter

import android.widget.TextView
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.donglee.R

class FarmingTypeAdapter : BaseAdapter<FarmingCate>() {
    private var multiSelect: Boolean = false
    /**
     * -1 means nothing is selected.
     */
    private var selectedPosition: Int = -1
    /**
     * addSelectedPosition does not check for duplicates, and one toggle removes only a single
     * occurrence.
     */
    private var selectedPositions = ArrayList<Int>()

    /**
     * Switching mode keeps both selections as they are.
     */
    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }
    fun isMultiSelect(): Boolean {
        return multiSelect
    }
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
    fun addSelectedPosition(position: Int) {
        selectedPositions.add(position)
    }
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            // With an Int argument, Kotlin's remove takes the element, so this drops the value
            // rather than the item at that index.
            selectedPositions.remove(position)
        } else {
            selectedPositions.add(position)
        }
        K(position + Y())
    }
    override fun z(holder: ItemViewHolder, data: FarmingCate, i: Int) {
        val isChecked : Boolean
        if (multiSelect) {
            isChecked = i in selectedPositions
        } else {
            isChecked = i == selectedPosition
        }
        holder.n(R.id.tv_type) { checkbox: TextView ->
            checkbox.text = data.name
            // The checked state is set through isSelected, so the row's look comes from whatever
            // selected state its layout defines.
            checkbox.isSelected = isChecked
        }
    }
    fun getSelectedItems(): List<FarmingCate> {
        // Items come back in the order they were selected, not in list order. An index beyond the
        // current data makes elementAt throw.
        return selectedPositions.map { V().elementAt(it) }
    }
    override fun Z(i: Int): Int {
        return R.layout.item_farming_type
    }
}
