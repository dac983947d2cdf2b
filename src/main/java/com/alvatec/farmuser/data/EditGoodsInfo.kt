package com.alvatec.farmuser.data

data class EditGoodsInfo(
    var id: Int,// 货品id
    var name: String?,// 货品名称
    var type_id: Int,// 货品分类id
    var brand: String?,// 品牌
    var barcode: String?,// 条码
    var unit_name: String?,// 单位
    var is_many_unit: Int,// 是否启用多单位 1-启用
    var price: String?,// 价格
    var price_unit: String?,// 价格对应的单位
    var image: String?,// 图片
    var many_unit_data: List<EditGoodsUnit>?,// 货品多单位
    var remarks: String?,// 备注
    var attr_data: List<EditGoodsTypeAttribute>?,// 属性数据
    var goods_no: String?,// 货品编号
    var distribute_company: String?,// 经销商名称
    var custodian_uid: Int?,// 保管人ID
    var custodian_nickname: String?,// 保管人昵称
    var batch_switch: Int,// 批次管理开关 1-开启
    var shelf_life: Int// 保质期
) {
    /**
     * Only 1 turns batch management on; 0 or any other value means off.
     */
    val isBatch: Boolean
        get() = batch_switch == 1
    /**
     * Likewise, only 1 enables multiple units; any other value means a single unit.
     */
    val isManyUnits: Boolean
        get() = is_many_unit == 1
}
