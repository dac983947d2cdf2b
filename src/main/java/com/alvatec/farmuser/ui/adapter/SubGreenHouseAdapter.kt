/*
 * Adapter on c over greenhouses and their sub-greenhouses, with two ways to gather checked houses.
 * toggleHouse keeps a single selection: it reads item.checked as already set by the caller,
 * unchecks the previous house, rebuilds checkedHouses, calls F on both rows and notifies the
 * listener. notifyCheckedHouses instead collects every checked house reachable from P(), which may
 * be more than one. subMode picks the empty-state title.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.i
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.donglee.R

class SubGreenHouseAdapter : c() {
    private var subMode = false
    private val checkedHouses = ArrayList<SubGreenHouse>()
    private var onCheckedHousesChanged: ((List<SubGreenHouse>) -> Unit)? = null

    /**
     * Linear scan over itemCount comparing each N(it) by equals; -1 when absent.
     */
    private fun indexOfHouse(house: SubGreenHouse): Int {
        repeat(itemCount) {
            if (N(it) == house) {
                return it
            }
        }
        return -1
    }

    /**
     * Walks from fromIndex down to 0 and returns the nearest ExpandableItem whose subItems contain
     * item, or -1.
     */
    fun findParentIndex(item: i, fromIndex: Int): Int {
        for (i in fromIndex downTo 0) {
            val listItem = N(i)
            if (listItem is cn.melsalin.adapter.ExpandableItem) {
                if (listItem.subItems?.contains(item) == true) {
                    return i
                }
            }
        }
        return -1
    }

    override fun v(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_farm)
        holder.l(butterknife.R.id.title, if (subMode) R.string.common_empty_title_sub_greenhouse else R.string.common_empty_title_greenhouse)
        holder.l(R.id.subTitle, R.string.common_tips_pull_to_refresh)
    }

    override fun s(holder: ItemViewHolder, i: Int) {
        holder.i(R.id.nbi_widget_id_expand_icon)
    }

    fun setOnCheckedHousesChanged(listener: ((List<SubGreenHouse>) -> Unit)?) {
        this.onCheckedHousesChanged = listener
    }

    fun setSubMode(subMode: Boolean) {
        this.subMode = subMode
    }

    fun notifyCheckedHouses() {
        if (onCheckedHousesChanged != null) {
            checkedHouses.clear()
            P().forEach {
                if (it is GreenHouse) {
                    // Every GreenHouse's nested list is walked, whatever its expanded state.
                    it.list?.forEach { house ->
                        if (house.checked) {
                            checkedHouses.add(house)
                        }
                    }
                } else if (it is SubGreenHouse) {
                    if (it.checked) {
                        checkedHouses.add(it)
                    }
                }
            }
            // The listener receives the same checkedHouses instance, which later calls clear and
            // refill.
            onCheckedHousesChanged?.invoke(checkedHouses)
        }
    }

    fun toggleHouse(item: SubGreenHouse, index: Int) {
        // Single selection: uncheck the previously checked house
        val other = checkedHouses.getOrNull(0)
        if (other != null && other != item) {
            other.checked = false
            val otherIndex = indexOfHouse(other)
            if (otherIndex != -1) {
                F(otherIndex)
            }
        }
        checkedHouses.clear()
        if (item.checked) {
            checkedHouses.add(item)
        }
        F(index)
        onCheckedHousesChanged?.invoke(checkedHouses)
    }
}
