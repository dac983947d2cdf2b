package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.donglee.R

class FilterCateAdapter: c() {

    override fun s(holder: ItemViewHolder, position: Int) {
        holder.i(R.id.expandableView)
    }

    /**
     *  复位
     */
    fun resetChecked(){
        // Unchecks every greenhouse and farming category, recursing into sub items at any depth.
        clearChecked(P())
        D()
    }


    /**
     * Items of type ExpandableItem only have their sub items cleared, not a flag of their own. A null list is
     * ignored.
     */
    private fun clearChecked(data2: List<i>?) {
        data2?.let {
            for (item in data2){
                if (item is ExpandableItem){
                    clearChecked(item.getSubItems())
                    continue
                }
                if (item is FilterGreenHouse){
                    item.checked = false
                    continue
                }
                if (item is FarmingCate){
                    item.checked = false
                }
            }
        }
    }
}
