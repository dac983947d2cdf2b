package com.alvatec.farmuser.data

/**
 * A failed request with the server's code and message; HandlerContext hands both to the observer.
 */
class HttpException(val code: Int, val msg: String?) : Exception(msg)
