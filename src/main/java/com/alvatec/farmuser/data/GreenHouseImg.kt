/*
 * Pairs a domain string with an optional list of image strings.
 */
package com.alvatec.farmuser.data

data class GreenHouseImg(
    var domain: String?,
    var list: List<String>?,
)
