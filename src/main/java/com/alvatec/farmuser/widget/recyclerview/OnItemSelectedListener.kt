package com.alvatec.farmuser.widget.recyclerview

/**
 * Told the adapter position of the item a list has snapped to.
 */
fun interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
}
