/*
 * Event carrying a non-null File and a Long time value.
 */
package com.alvatec.farmuser.data

import java.io.File

data class EventRecorder(
        val file: File,
        val time: Long
)
