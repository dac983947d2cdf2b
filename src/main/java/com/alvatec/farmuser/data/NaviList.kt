/*
 * Holds a domain string and a nullable, mutable list of Region entries.
 */
package com.alvatec.farmuser.data

data class NaviList(
    var domain: String?,
    var list: MutableList<Region>?
)
