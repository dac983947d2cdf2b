/*
 * Event carrying a non-null, read-only List of Goods2 items.
 */
package com.alvatec.farmuser.data

data class EventGoods(
        val goods: List<Goods2>
)
