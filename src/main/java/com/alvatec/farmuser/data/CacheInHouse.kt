/*
 * Mutable record of three nullable strings: house id, type and user id.
 */
package com.alvatec.farmuser.data

data class CacheInHouse(var houseId: String?,
                        var type: String?,
                        var userId: String?)
