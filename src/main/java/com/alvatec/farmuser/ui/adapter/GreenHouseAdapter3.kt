/*
 * Keeps one chosen plot. selectHouse clears the old plot's checked flag, sets it on the new one,
 * calls notifyDataSetChanged and tells the listener.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.FilterGreenHouse

/**
 * The farm's plots, one of which is chosen (shown checked).
 */
class GreenHouseAdapter3 : MultiTypeAdapter() {
    private var selected: FilterGreenHouse? = null
    private var onHouseSelected: ((FilterGreenHouse?) -> Unit)? = null

    fun setOnHouseSelected(listener: (FilterGreenHouse?) -> Unit) {
        onHouseSelected = listener
    }

    fun selectHouse(house: i?) {
        selected?.checked = false
        // A null item, or one that is not a FilterGreenHouse, leaves nothing chosen, and the
        // listener then gets null.
        selected = house as? FilterGreenHouse
        selected?.checked = true
        notifyDataSetChanged()
        onHouseSelected?.invoke(selected)
    }
}
