/*
 * Event pairing a non-null string id with an ItemBatch, which may be null.
 */
package com.alvatec.farmuser.data

data class EventBatch(
        val id: String,
        val batch: ItemBatch?
)
