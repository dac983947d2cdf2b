/*
 * Same three nullable string fields as CacheInHouse, kept as a separate type.
 */
package com.alvatec.farmuser.data

data class CacheOutHouse(var houseId: String?,
                         var type: String?,
                         var userId: String?)
