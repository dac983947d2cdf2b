/*
 * Mutable farm record: farm id, owning user id, nullable name, batch flag.
 */
package com.alvatec.farmuser.data

data class CacheFarm(var id: Int,
                     var userId: Int,
                     var name: String?,
                     var isBatch: Boolean)
