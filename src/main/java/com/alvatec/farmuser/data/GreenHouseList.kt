/*
 * Pairs a domain string with an optional list of GreenHouse entries.
 */
package com.alvatec.farmuser.data

data class GreenHouseList(
    var domain: String?,
    var list: List<GreenHouse>?,
)
