package com.alvatec.farmuser.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * loading() runs on the caller's thread before the coroutine is launched, so it always precedes
 * the result callback.
 */
fun <T> CoroutineScope.safeLaunch(observer: Observer<T>, block: suspend () -> Result<out T>): Job {
    observer.loading()
    return launch(context = HandlerContext(observer).handlerContext) {
        observer.map(block.invoke())
    }
}

/**
 * The map function converts the block's R result into the observer's T type.
 */
fun <T, R> CoroutineScope.safeLaunch(observer: Observer<T>, map: (R) -> T?, block: suspend () -> Result<R>): Job {
    observer.loading()
    return launch(context = HandlerContext(observer).handlerContext) {
        observer.map(block.invoke(), map)
    }
}

/**
 * The same two launches with the scope as first argument, the form most view-models call (JVM names of their own:
 * the extension forms above have the same JVM signature).
 */
@JvmName("safeLaunchIn")
fun <T> safeLaunch(scope: CoroutineScope, observer: Observer<T>, block: suspend () -> Result<out T>): Job = scope.safeLaunch(observer, block)

@JvmName("safeLaunchIn")
fun <T, R> safeLaunch(scope: CoroutineScope, observer: Observer<T>, map: (R) -> T?, block: suspend () -> Result<R>): Job =
    scope.safeLaunch(observer, map, block)

/**
 * The block's plain value goes straight to onSuccess, with no Result unwrapping.
 */
fun <T> CoroutineScope.safeLaunchNoResult(observer: Observer<T>, block: suspend () -> T): Job {
    observer.loading()
    return launch(context = HandlerContext(observer).handlerContext) {
        observer.onSuccess(block.invoke())
    }
}
