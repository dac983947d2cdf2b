/*
 * Links one goods id to a nullable list of FarmingGoods warehouse entries.
 */
package com.alvatec.farmuser.data

data class GoodsStockSel(
    var goods_id: Int,
    var warehouse_list: List<FarmingGoods>?
)
