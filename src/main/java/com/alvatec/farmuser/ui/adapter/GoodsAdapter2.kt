/*
 * Adapter built on c over a tree of goods types and goods, which gathers checked goods for a
 * listener and sets a detail flag on every goods entry. notifyCheckedGoods walks P() and takes
 * goods from types that are not expandable, as well as goods that are rows of their own. It then
 * hands the shared checkedGoods list to the listener. findParentIndex scans upward from a position
 * for the ExpandableItem whose subItems hold a given item.
 */
package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.i
import cn.melsalin.adapter.c
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Goods2
import com.alvatec.farmuser.data.GoodsType2
import com.alvatec.farmuser.donglee.R

class GoodsAdapter2 : c() {
    private val checkedGoods = ArrayList<Goods2>()
    private var onCheckedGoodsChanged: ((List<Goods2>) -> Unit)? = null
    private var onPositionChanged: ((Int) -> Unit)? = null

    /**
     * Scanning from fromIndex down to 0 finds the nearest containing parent above the item; -1
     * when no ExpandableItem in that range lists it.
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
        holder.j(R.id.imageView, R.mipmap.icon_empty_repository_goods)
        holder.l(butterknife.R.id.title, R.string.common_empty_title_goods)
        holder.r(R.id.subTitle, View.GONE)
    }

    override fun s(holder: ItemViewHolder, i: Int) {
        holder.i(R.id.nbi_widget_id_expand_icon)
    }

    fun setOnCheckedGoodsChanged(listener: ((List<Goods2>) -> Unit)?) {
        this.onCheckedGoodsChanged = listener
    }

    fun setOnPositionChanged(listener: ((Int) -> Unit)?) {
        this.onPositionChanged = listener
    }

    fun notifyCheckedGoods() {
        // With no listener set, nothing is collected and checkedGoods keeps its old contents.
        if (onCheckedGoodsChanged != null) {
            checkedGoods.clear()
            P().forEach {
                if (it is GoodsType2) {
                    // an expanded type's goods are rows of their own below it
                    if (!it.expandable) it.goods?.forEach { goods ->
                        if (goods.checked) {
                            checkedGoods.add(goods)
                        }
                    }
                } else if (it is Goods2) {
                    if (it.checked) {
                        checkedGoods.add(it)
                    }
                }
            }
            // The listener gets the same checkedGoods instance every time, and the next call
            // clears and refills it, so a caller that keeps the reference sees later contents.
            onCheckedGoodsChanged?.invoke(checkedGoods)
        }
    }

    /**
     * Unlike notifyCheckedGoods, this reaches goods inside every type, expandable or not, plus
     * standalone goods rows, and only then calls D().
     */
    fun setAllShowDetails(show: Boolean) {
        P().forEach {
            if (it is GoodsType2) {
                it.goods?.forEach { goods ->
                    goods.showDetails = show
                }
            } else if (it is Goods2) {
                it.showDetails = show
            }
        }
        D()
    }
}
