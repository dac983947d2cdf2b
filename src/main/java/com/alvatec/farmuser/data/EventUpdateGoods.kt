/*
 * Carries one goods type name, which may be null, as a data value.
 */
package com.alvatec.farmuser.data

data class EventUpdateGoods(
        val goodsTypeName: String?
)
