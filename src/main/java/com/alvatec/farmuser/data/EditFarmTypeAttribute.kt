package com.alvatec.farmuser.data

/**
 * Attribute value saved on a plan. For limit_type 3 value is the text, otherwise the
 * comma-separated ids of the chosen options.
 */
data class EditFarmTypeAttribute(
    var cate_attr_id: Int,
    var cate_attr_name: String?,
    var limit_type: Int,
    var value: String?,
    var value_sel_list: List<TypeAttributeSel>?
)
