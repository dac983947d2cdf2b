/*
 * Event carrying a non-null code string as its result.
 */
package com.alvatec.farmuser.data

data class EventQRCodeResult(
        val code: String
)
