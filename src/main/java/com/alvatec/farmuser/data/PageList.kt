/*
 * One page of results: total, page size, an image domain and the items.
 */
package com.alvatec.farmuser.data

data class PageList<T>(
        var total: Int,
        var page_size: Int,
        var image_domain: String?,
        var list: List<T>?
)
