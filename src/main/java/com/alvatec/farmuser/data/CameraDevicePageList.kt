/*
 * Paging wrapper: total, page size and one nullable CameraDevice in list.
 */
package com.alvatec.farmuser.data

data class CameraDevicePageList(
        var total: Int,
        var page_size: Int,
        var list: CameraDevice?
)
