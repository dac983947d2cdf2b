package com.alvatec.farmuser.data

/**
 * One stock batch of a goods item. Times are in seconds and shelf_life in days. stock_amount is
 * null when the stock is unknown, as for a batch rebuilt from a saved plan.
 */
data class ItemBatch(
    var record_id: Int,
    var batch_no: String?,
    var amount: Double,
    var unit_id: Int,
    var produce_date_time: Long,
    var shelf_life: Int,
    var valid_date_time: Long,
    var stock_amount: Int?,
    var goods_unit_name: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
