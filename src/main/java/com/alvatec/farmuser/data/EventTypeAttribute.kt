/*
 * Pairs a parentId with a nullable list of TypeAttributeSel selections.
 */
package com.alvatec.farmuser.data

data class EventTypeAttribute(
        val parentId:Int,
        val type: List<TypeAttributeSel>?
)
