/*
 * Keeps a full list of crops and hands p0 either all of it or a name-filtered subset, while
 * holding one selected crop reference alongside its checked flag. selectItem clears the flag on
 * the old crop and sets it on the new one. For each of them it calls K with the crop's position in
 * V(), when found, and then reports the new selection or null to the listener. setSelectedItem
 * only stores the reference, without touching flags, calling K or notifying anyone.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.donglee.R

class CropListAdapter : MultiTypeAdapter() {
    init {
        q0(R.layout.view_empty_crop)
    }

    /**
     * Private copy of the last list given to setItems; filter always searches this, not whatever
     * p0 last received.
     */
    private val items = ArrayList<CropItem>()
    private var onSelectListener: ((CropItem?) -> Unit)? = null

    private var selectedItem: CropItem? = null

    fun selectItem(item: CropItem?) {
        // Picking a different crop, or null, moves the selection, while picking the same crop
        // again clears it, so a second tap deselects; the comparison uses CropItem's equals.
        if (selectedItem != item) {
            // 取消旧的选中
            selectedItem?.checked = false
            selectedItem?.apply {
                // A crop not found in V() gives -1 and gets no K call, but its checked flag is
                // still changed.
                val index = V().indexOf(this)
                if (index != -1) {
                    K(index)
                }
            }
            // 选中新项目
            selectedItem = item
            item?.checked = true
            selectedItem?.apply {
                val index = V().indexOf(this)
                if (index != -1) {
                    K(index)
                }
            }
            onSelectListener?.invoke(selectedItem)
        } else {
            // 取消选中项
            selectedItem?.checked = false
            selectedItem?.apply {
                val index = V().indexOf(this)
                if (index != -1) {
                    K(index)
                }
            }
            selectedItem = null
            onSelectListener?.invoke(null)
        }
    }

    fun setSelectedItem(item: CropItem?) {
        selectedItem = item
    }

    /**
     * Null or empty s passes the whole list; otherwise the match is a case-insensitive substring
     * of name, and crops with a null name never match.
     */
    fun filter(s: String?) {
        if (s.isNullOrEmpty()) {
            p0(items)
        } else {
            val list = items.filter {
                it.name?.contains(s, ignoreCase = true) == true
            }
            p0(list)
        }
    }

    fun setItems(list: List<CropItem>?) {
        items.clear()
        if (!list.isNullOrEmpty()) {
            items.addAll(list)
        }
        // p0 receives the caller's list itself, null included, while items holds its own copy.
        p0(list)
    }

    fun setOnSelectListener(listener: ((CropItem?) -> Unit)?) {
        onSelectListener = listener
    }
}
