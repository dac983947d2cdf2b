/*
 * Adapts a Kotlin lambda to a Runnable for Handler-based scheduling.
 */
package com.alvatec.farmuser.toolkit

internal class ActionRunnable(
    private val action : () -> Unit
) : Runnable {
    override fun run() = action()
}
