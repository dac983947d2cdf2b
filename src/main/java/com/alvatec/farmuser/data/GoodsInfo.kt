/*
 * Pairs a goods detail with its warehouse stock list, and either may be null.
 */
package com.alvatec.farmuser.data

data class GoodsInfo(
    var info: GoodsDetailInfo?,
    var list: GoodsInfoWareHouseList?
)
