/*
 * Keeps the full goods list in allGoods and passes a subset filtered by category id and name
 * keyword to p0. Each setter stores its value and reruns applyFilter, so the two filters combine
 * in any call order.
 */
package com.alvatec.farmuser.ui.adapter

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.donglee.R

class GoodsAdapter : MultiTypeAdapter() {

    private val allGoods = ArrayList<Goods>()

    /**
     * 0 stands for no category filter.
     */
    private var goodsTypeId = 0

    private var keyword = ""

    init {
        q0(R.layout.view_empty_message)
        r0(GoodsDiffCallback())
    }

    override fun A(holder: ItemViewHolder) {
        holder.j(R.id.imageView, R.mipmap.icon_empty_repository_goods)
        holder.l(R.id.title, R.string.common_empty_title_goods)
        holder.l(R.id.subTitle, R.string.repository_tips_repository_click_to_refresh)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword ?: ""
        applyFilter()
    }

    fun setGoods(list: List<Goods>?) {
        allGoods.clear()
        // An empty or null list passes null to p0 without filtering; a later setter then filters
        // the empty allGoods and passes an empty list instead.
        if (list.isNullOrEmpty()) {
            p0(null)
        } else {
            allGoods.addAll(list)
            applyFilter()
        }
    }

    fun getGoodsTypeId() = goodsTypeId

    fun setGoodsTypeId(goodsTypeId: Int) {
        this.goodsTypeId = goodsTypeId
        applyFilter()
    }

    private fun applyFilter() {
        when {
            keyword.isEmpty() && goodsTypeId == 0 -> p0(allGoods)
            keyword.isEmpty() -> p0(allGoods.filter { it.goods_type_id == goodsTypeId })
            // The keyword match ignores case, and a null goods_name never matches; keyword "app"
            // keeps "Apple".
            goodsTypeId == 0 -> p0(allGoods.filter { it.goods_name?.contains(keyword, true) == true })
            else -> p0(allGoods.filter { it.goods_type_id == goodsTypeId && it.goods_name?.contains(keyword, true) == true })
        }
    }


}
