/*
 * One finished farming record: category name, finish time, goods text and plan id.
 */
package com.alvatec.farmuser.data

data class FarmRecordInfo(
    var farming_cate_name: String?,
    var finish_time: Long,
    var goods_str: String?,
    var plan_id: Int
)
