/*
 * Holds a non-null code string like EventQRCodeResult, but is a separate type.
 */
package com.alvatec.farmuser.data

data class EventQuickQRCodeResult(
        val code: String
)
