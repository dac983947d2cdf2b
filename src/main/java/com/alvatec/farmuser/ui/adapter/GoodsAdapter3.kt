package com.alvatec.farmuser.ui.adapter

import android.view.View
import cn.melsalin.adapter.BaseAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.donglee.R

/**
 * Goods picker list: filtered by goods type, with a selection (several goods, or one when the
 * select mode is 1) kept by goods_id across filtering and reloads.
 */
class GoodsAdapter3 : BaseAdapter<Goods>() {

    private val allGoods = ArrayList<Goods>()
    private val selectedGoods = ArrayList<Goods>()
    private var listener: ((List<Goods>) -> Unit)? = null
    // 为1时单选
    private var selectMode = 0
    // "0" shows every type
    private var typeId = "0"

    init {
        q0(R.layout.view_empty_message)
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_repository_goods)
        holder.l(R.id.title, R.string.common_empty_title_goods)
        holder.r(R.id.subTitle, View.GONE)
    }

    override fun Z(position: Int): Int = R.layout.item_view_select_crop

    override fun z(holder: ItemViewHolder, data: Goods, position: Int) {
        holder.m(R.id.titleName, data.goods_name)
        holder.g(R.id.isSelected, isSelected(data))
    }

    private fun isSelected(goods: Goods) = selectedGoods.any { it.goods_id == goods.goods_id }

    fun setSelectMode(mode: Int) {
        selectMode = mode
    }

    fun setOnSelectionChangedListener(listener: ((List<Goods>) -> Unit)?) {
        this.listener = listener
    }

    fun setOnSelectChangedListener(listener: ((List<Goods>) -> Unit)?) = setOnSelectionChangedListener(listener)

    /**
     * Selected goods missing from the new list are dropped; the others now point at the new items.
     */
    fun setGoodsList(list: List<Goods>?) {
        allGoods.clear()
        list?.let { allGoods.addAll(it) }
        val kept = allGoods.filter { isSelected(it) }
        selectedGoods.clear()
        selectedGoods.addAll(kept)
        filterByType(typeId)
    }

    fun filterByType(typeId: String) {
        this.typeId = typeId
        p0(if (typeId == "0") ArrayList(allGoods) else allGoods.filter { it.goods_type_id.toString() == typeId })
    }

    /** Selects the loaded goods whose id one of the beans carries. */
    fun restoreSelection(beans: List<NBIManageGoodsBean>?) {
        if (beans.isNullOrEmpty()) return
        val ids = beans.map { it.goods_id }
        selectedGoods.clear()
        selectedGoods.addAll(allGoods.filter { ids.contains(it.goods_id.toString()) })
        I()
    }

    /** In the order they were selected. */
    fun getSelectedGoods(): List<Goods> = ArrayList(selectedGoods)

    /** Selects the goods, or unselects it when it is selected; single mode swaps the choice. */
    fun toggleSelection(goods: Goods?) {
        if (goods == null) return
        val old = selectedGoods.firstOrNull { it.goods_id == goods.goods_id }
        if (old != null) {
            selectedGoods.remove(old)
        } else {
            if (selectMode == 1) selectedGoods.clear()
            selectedGoods.add(goods)
        }
        I()
        listener?.invoke(getSelectedGoods())
    }

    fun toggleSelect(goods: Goods?) = toggleSelection(goods)
}
