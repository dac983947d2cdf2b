/*
 * Passes only the failure code to the optional callback, ignoring the message and the callback's
 * Boolean result.
 */
package com.alvatec.farmuser.data

class BaseFail(private val fail:((code:Int)->Boolean)? = null) : HttpFail{
    override fun onFail(code: Int, msg: String?) {
        fail?.invoke(code)
    }
}
