package com.alvatec.farmuser.data

/**
 * Receives the code and message of a failed request.
 */
interface HttpFail {
    fun onFail(code: Int, msg: String?)
}
