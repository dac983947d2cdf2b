/*
 * Shows TypeAttributeSel values as item_type_choose_value rows, each with a name and a checkbox
 * state. selectItem keeps at most one item selected while selectMode is on, passes the affected
 * positions to K and reports selectedItems to the listener. dispatchSelection rebuilds that list
 * from V() when asked.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.TypeAttributeSel
import com.alvatec.farmuser.donglee.R

class TypeChooseAdapter : BaseAdapter<TypeAttributeSel>() {

    /**
     * While this is false, selectItem returns at once, leaving the selections and the listener
     * untouched.
     */
    var selectMode = false

    override fun A(holder: ItemViewHolder) {
        holder.r(R.id.subTitle,View.GONE)
    }

    private var listener: ((List<TypeAttributeSel>) -> Unit)? = null

    fun setOnSelectionListener(listener: ((List<TypeAttributeSel>) -> Unit)?) {
        this.listener = listener
    }

    fun dispatchSelection() {
        if (this.listener != null) {
            selectedItems.clear()
            V().forEach {
                if (it.selected){
                    selectedItems.add(it)
                }
            }
            this.listener?.invoke(selectedItems)
        }
    }

    /**
     * Both selection paths use this list and hand it straight to the listener, so its contents
     * change on each later call.
     */
    private val selectedItems = ArrayList<TypeAttributeSel>()

    override fun Z(position: Int): Int = R.layout.item_type_choose_value

    override fun z(holder: ItemViewHolder, data: TypeAttributeSel, position: Int) {
        holder.m(R.id.tv_name, data.name)
        holder.g(R.id.cb_value, data.selected)
    }

    override fun x(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.cb_value)
    }

    /**
     * Tapping a selected item deselects it and reports an empty list. Tapping any other item first
     * clears every selected item in V(). Example: with index 1 selected and another row tapped,
     * Y() + 1 goes to K, then the given position goes to K and a one-item list is reported.
     */
    fun selectItem(position: Int, item: TypeAttributeSel) {
        if (!selectMode) {
            return
        }
        selectedItems.clear()
        if (item.selected) {
            item.selected = false
            K(position)
            listener?.invoke(selectedItems)
        } else {
            V().forEachIndexed { index, typeAttributeSel ->
                if (typeAttributeSel.selected) {
                    typeAttributeSel.selected = false
                    K(Y() + index)
                }
            }
            selectedItems.add(item)
            item.selected = true
            K(position)
            listener?.invoke(selectedItems)
        }
    }
}
