/*
 * Expandable goods category header whose sub-items are its Goods2 entries, spanning three grid
 * columns and counting how many goods are checked.
 */
package com.alvatec.farmuser.data

import cn.melsalin.adapter.ItemViewHolder
import cn.melsalin.adapter.ExpandableItem
import cn.melsalin.adapter.i
import com.alvatec.farmuser.donglee.R

data class GoodsType2(var id: Int, var name: String?, var goods: MutableList<@JvmSuppressWildcards Goods2>?): ExpandableItem {
    var pinyin: String = ""
    override var expandable: Boolean = true
    override fun getLayoutRes(): Int = R.layout.item_mission_goods_title

    /**
     * Returns a new list on each call, so adding or removing items in it leaves goods unchanged;
     * null when goods is null.
     */
    override fun getSubItems(): MutableList<i>? = goods?.toMutableList()
    override val spanSize: Int
        get() = 3

    fun getSelectCount(): Int {
        var count = 0
        goods?.forEach {
            if (it.checked){
                count++
            }
        }
        return count
    }

    override fun convert(holder: ItemViewHolder) {
        holder.m(R.id.tv_name, name)
    }
}
