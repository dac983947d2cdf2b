/*
 * Pairs a repeat flag with an optional count, which may be null.
 */
package com.alvatec.farmuser.data

data class EventRepeat(
        val repeat: Boolean,
        val count: Int?
)
