/*
 * Event with a mutable list of unit strings; the list may be null.
 */
package com.alvatec.farmuser.data

data class EventInitGoodsUnit(
        val unit: MutableList<String>?
)
