/*
 * Event with a goods code string that may be null.
 */
package com.alvatec.farmuser.data

data class EventGoodsQRCode(
        val code: String?
)
