/*
 * Holds one goods item's detail fields, including optional sub-units and attribute data, as a
 * mutable data class.
 */
package com.alvatec.farmuser.data

data class GoodsDetailInfo(
    var base_unit: String?,
    var barcode: String?,
    var batch_switch: Int,
    var brand: String?,
    var custodian_uid: Int,
    var custodian_nickname: String?,
    var distribute_company: String?,
    var shelf_life: Int,
    var goods_id: Int,
    var goods_no: String?,
    var goods_name: String?,
    var goods_type_name: String?,
    var image: String?,
    var price: Double?,
    var price_unit: String?,
    var price_unit_ratio: String?,
    var sub_unit: List<GoodsUnit>?,
    var remarks: String?,
    var attr_data: List<EditGoodsTypeAttribute>?
){
    /**
     * Only a batch_switch value of 1 counts as batch-tracked, so 0 or any other number returns
     * false.
     */
    fun isBatch() = batch_switch == 1
}
