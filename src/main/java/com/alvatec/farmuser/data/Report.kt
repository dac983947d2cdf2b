/*
 * Holds one assay report record, with its type, conclusion, greenhouse id and optional image URLs.
 */
package com.alvatec.farmuser.data

data class Report (
    var assay_department: String?,
    var assay_time: Long,
    var assay_type: Int,
    var assay_type_name: String?,
    var conclusion: String?,
    var green_house_id: Int,
    var id: Int,
    var img_urls: ReportImgUrl?
)
