package log.core.util

import android.util.Log
import log.debug.core.LogKit

/** Tagged logging: errors always, debug lines only while LogKit is enabled. */
object Logger {
    @JvmStatic
    fun error(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }

    @JvmStatic
    fun debug(tag: String, message: String?) {
        if (LogKit.isEnabled) Log.d(tag, message.toString())
    }
}
