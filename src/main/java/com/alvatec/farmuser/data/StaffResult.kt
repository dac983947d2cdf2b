/*
 * Holds an image domain string together with a nullable list of Staff entries.
 */
package com.alvatec.farmuser.data

data class StaffResult (
    var image_domain: String?,
    var list: List<Staff>?
)
