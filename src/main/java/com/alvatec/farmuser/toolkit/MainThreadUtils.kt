/*
 * Schedules delayed work on the main thread through one shared Handler bound to the main Looper.
 * postDelayedAction wraps a lambda in an ActionRunnable first. cancelCallback removes only
 * callbacks that match the given Runnable instance. A lambda posted through postDelayedAction
 * therefore cannot be cancelled, because its wrapper is never returned. MainThreadUtils exposes
 * the same calls as static methods for Java callers.
 */
package com.alvatec.farmuser.toolkit

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val singleExecutor = Executors.newSingleThreadExecutor()
private val fixedExecutor = Executors.newFixedThreadPool(3)
private val mainHandler = Handler(Looper.getMainLooper())

fun postDelayed(delayMillis: Long, runnable: Runnable) {
    mainHandler.postDelayed(runnable, delayMillis)
}

fun postDelayedAction(delayMillis: Long, runnable: ()->Unit) {
    mainHandler.postDelayed(ActionRunnable(runnable), delayMillis)
}

fun cancelCallback(runnable: Runnable) {
    mainHandler.removeCallbacks(runnable)
}

/**
 * The same calls as a class, for callers that write MainThreadUtils.x (Java and Kotlin).
 */
object MainThreadUtils {
    /**
     * The fully qualified names reach the top-level functions; a bare call here would resolve to
     * this object's own member and recurse forever.
     */
    @JvmStatic fun postDelayed(delayMillis: Long, runnable: Runnable) = com.alvatec.farmuser.toolkit.postDelayed(delayMillis, runnable)
    @JvmStatic fun postDelayedAction(delayMillis: Long, runnable: () -> Unit) = com.alvatec.farmuser.toolkit.postDelayedAction(delayMillis, runnable)
    @JvmStatic fun cancelCallback(runnable: Runnable) = com.alvatec.farmuser.toolkit.cancelCallback(runnable)
    /**
     * An alias that forwards to cancelCallback above.
     */
    @JvmStatic fun postCancel(runnable: Runnable) = cancelCallback(runnable)
}
