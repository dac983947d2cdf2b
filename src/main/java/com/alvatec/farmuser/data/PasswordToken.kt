/*
 * Holds one nullable token string, findPwdToken, and nothing else.
 */
package com.alvatec.farmuser.data

data class PasswordToken(
    var findPwdToken: String?
)
