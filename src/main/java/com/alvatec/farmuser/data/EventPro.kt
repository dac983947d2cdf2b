/*
 * Event with a single message string that may be null.
 */
package com.alvatec.farmuser.data

data class EventPro(
        val msg: String?
)
