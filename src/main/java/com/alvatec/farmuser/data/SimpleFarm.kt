/*
 * A plain farm record with an id, a nullable name and a batch flag.
 */
package com.alvatec.farmuser.data

data class SimpleFarm(
        var id:Int,
        var name:String?,
        var isBatch:Boolean
)
