package logger.core.print

import android.util.Log
import log.debug.core.LogKit

/** Prints formatted debug lines under LogKit's tag while LogKit is enabled. */
object LogPrinter {
    @JvmStatic
    fun printFormat(format: String, vararg args: Any?) {
        if (LogKit.isEnabled) Log.d(LogKit.tag, String.format(format, *args))
    }
}
