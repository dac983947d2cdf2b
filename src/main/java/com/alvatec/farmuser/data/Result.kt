package com.alvatec.farmuser.data

data class Result<T> (
    var msg: String?,
    var code: Int,
    var data: T
) {
    /**
     * Only a code of exactly 0 counts as success.
     */
    fun success(): Boolean {
        return code == 0
    }
}
