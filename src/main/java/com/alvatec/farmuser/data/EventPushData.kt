/*
 * Event wrapping an Android Bundle; the constructor stores the Bundle reference without copying
 * it.
 */
package com.alvatec.farmuser.data

import android.os.Bundle

data class EventPushData(
        val data: Bundle
)
