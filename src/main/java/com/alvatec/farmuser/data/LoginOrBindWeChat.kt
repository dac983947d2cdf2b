/*
 * A plain mutable data class with three Int fields and two nullable String fields, and no logic.
 */
package com.alvatec.farmuser.data

data class LoginOrBindWeChat(var banding:Int,
                             var bound:Int,
                             var bind_token:String?,
                             var user_id:Int,
                             var token:String?)
