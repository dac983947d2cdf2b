package com.alvatec.farmuser.data

/**
 * Initial password of a newly added staff member; null or empty when the server sets none.
 */
data class PasswordResult(var password: String?)
