/*
 * Keeps every greenhouse in allItems and passes either that list or a name-filtered copy of it to
 * p0.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.GreenHouseItem
import com.alvatec.farmuser.donglee.R

class GreenhouseListAdapter : MultiTypeAdapter() {


    private val allItems = ArrayList<GreenHouseItem>()

    /**
     * Returns the backing list itself, not a copy, so changes a caller makes through it alter what
     * filterByName searches.
     */
    val items: ArrayList<GreenHouseItem>
        get() = allItems

    override fun A(holder: ItemViewHolder) {
        holder.l(R.id.title, R.string.greenhouse_tips_farm_list_empty)
        holder.r(R.id.subTitle, View.GONE)
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
    }

    /**
     * Matches names as case-insensitive substrings, and null names never match. An empty key
     * matches every non-null name. For example, key "ab" keeps "Abc" but not "a b".
     */
    fun filterByName(key: String) {
        val list = ArrayList<GreenHouseItem>()
        allItems.forEach {
            if (it.name?.contains(key, true) == true) {
                list.add(it)
            }
        }
        p0(list)
    }

    /**
     * A null list still clears allItems, and the empty list is then passed to p0.
     */
    fun setItems(list: List<GreenHouseItem>?) {
        allItems.clear()
        if (!list.isNullOrEmpty()) {
            allItems.addAll(list)
        }
        p0(allItems)
    }
}
