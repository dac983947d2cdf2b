/*
 * Turns exceptions thrown in coroutines into calls on an Observer. A CoroutineExceptionHandler
 * maps each failure to an HTTP status or a fixed numeric code and passes it to onFail. One known
 * message instead becomes onSuccess with null. Callers launch work with handlerContext so that
 * uncaught exceptions reach this handler.
 */
package com.alvatec.farmuser.data

import android.util.MalformedJsonException
import io.reactivex.exceptions.CompositeException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import retrofit2.HttpException

class HandlerContext<T>(private val observer: Observer<T>) {
    val handlerContext: CoroutineContext
    private val loggingExceptionHandler = CoroutineExceptionHandler { _, e ->
        run {
            logError(e.message)
            // The first recognised inner exception calls onFail once; with none, the generic
            // failure is reported.
            if (e is CompositeException){
                e.exceptions.firstOrNull { it is SocketTimeoutException || it is ConnectException || it is UnknownHostException || it is MalformedJsonException }.let {
                    if (it is SocketTimeoutException){
                        observer.onFail(9977, null)
                    }else if (it is ConnectException){
                        observer.onFail(9978, null)
                    }else if (it is UnknownHostException){
                        observer.onFail(9979, null)
                    }else if (it is MalformedJsonException){
                        observer.onFail(9980, null)
                    }else{
                        observer.onFail(9978, null)
                    }
                }
            }else if ("The mapper function returned a null value." == e.message) {
                // An RxJava null-mapper error is matched by its exact message text and reported as
                // a success carrying null.
                observer.onSuccess(null as T)
            } else if (e is HttpException){
                // HTTP errors pass the server's status code and message; every other branch passes
                // no message.
                observer.onFail(e.code(), e.message())
            } else if (e is SocketTimeoutException){
                observer.onFail(9977, null)
            } else if (e is ConnectException){
                observer.onFail(9978, null)
            } else if (e is UnknownHostException){
                observer.onFail(9979, null)
            } else if (e is MalformedJsonException){
                observer.onFail(9980, null)
            }else{
                observer.onFail(9978, null)
            }
        }
    }

    init {
        // This block runs after loggingExceptionHandler is initialised only because that property
        // is declared first; moving this block above it would read the handler before it is
        // assigned.
        handlerContext = loggingExceptionHandler + GlobalScope.coroutineContext
    }
}
