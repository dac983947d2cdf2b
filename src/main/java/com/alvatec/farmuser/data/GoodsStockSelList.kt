/*
 * Wraps a mutable list of GoodsStockSel entries in one holder.
 */
package com.alvatec.farmuser.data

data class GoodsStockSelList(var list: MutableList<GoodsStockSel>)
