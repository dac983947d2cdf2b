/*
 * Holds one goods batch record (id, number, time and shelf life), with every field nullable.
 */
package com.alvatec.farmuser.data

data class EditGoodsBatch(
    var id: String?,
    var no: String?,
    var time: Long?,
    var shelfLife: Int?
)
