/*
 * Holds one page of missions with its page size and total count.
 */
package com.alvatec.farmuser.data

data class MissionList(var image_domain: String?,
                       var list: List<Mission>?,
                       var page_size: Int,
                       var total: Int)
