/*
 * Wraps one list of EditGoodsUnit entries as an immutable data value.
 */
package com.alvatec.farmuser.data

data class EventResultGoodsUnit(
        val unit: List<EditGoodsUnit>
)
