/*
 * Plain holder for a token-binding result: register flag plus token strings.
 */
package com.alvatec.farmuser.data

data class BindToken(var to_register:Int, var accessToken:String?, var refreshToken:String?, var tokenType:String?)
