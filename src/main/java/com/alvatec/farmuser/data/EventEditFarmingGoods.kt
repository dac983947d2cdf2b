/*
 * Pairs an index with a FarmingGoods value; both fields are mutable.
 */
package com.alvatec.farmuser.data

data class EventEditFarmingGoods (
        var index:Int,
        var goods:FarmingGoods
)
