/*
 * Holds a nullable goods list together with a nullable base_url string.
 */
package com.alvatec.farmuser.data

data class GoodsList(
    var base_url: String?,
    var list: List<Goods>?
)
