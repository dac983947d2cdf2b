/*
 * Holds one plan-goods entry that is being edited and sends it to the repository as an add, edit
 * or delete request. The caller sets planId, planGoodsId and goods before calling a request
 * method. addPlanGoods and editPlanGoods copy the current fields of goods into a map when they are
 * called, so a later change to goods does not affect a map that is already built. Each request
 * runs in viewModelScope through safeLaunch, together with the observer the caller passes in.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.EventFarmingGoods
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class GoodsDosageViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    /**
     * Starts at -1 and is not read anywhere in this class.
     */
    var index = -1
        set(value) {
            field = value
        }

    var planId = 0
        set(value) {
            field = value
        }

    var planGoodsId = 0
        set(value) {
            field = value
        }

    var goods: EventFarmingGoods = EventFarmingGoods()
        set(value) {
            field = value
        }

    /**
     * Built again from goods on every read, so it always matches the object currently assigned to
     * goods.
     */
    val farmingGoods: FarmingGoods
        get() = FarmingGoods(
            goods.warehouse_id,
            goods.warehouse_name,
            goods.goods_id,
            goods.goods_name,
            goods.amount,
            goods.unit_id,
            goods.unit_name,
            goods.units
        )

    fun addPlanGoods(observer: Observer<Any?>) {
        val map = HashMap<String, Any>(5)
        map["plan_id"] = planId
        map["warehouse_id"] = goods.warehouse_id
        map["goods_id"] = goods.goods_id
        map["amount"] = goods.amount
        map["unit_id"] = goods.unit_id
        viewModelScope.safeLaunch(observer, { repository.addPlanGoods(map) })
    }

    fun editPlanGoods(observer: Observer<Any?>) {
        // Holds the same fields as addPlanGoods plus id, which names the existing row. If
        // planGoodsId was never set, the default 0 is sent.
        val map = HashMap<String, Any>(6)
        map["id"] = planGoodsId
        map["plan_id"] = planId
        map["warehouse_id"] = goods.warehouse_id
        map["goods_id"] = goods.goods_id
        map["amount"] = goods.amount
        map["unit_id"] = goods.unit_id
        viewModelScope.safeLaunch(observer, { repository.editPlanGoods(map) })
    }

    fun deletePlanGoods(observer: Observer<Any?>) {
        // Sends only the two ids; goods is not read.
        viewModelScope.safeLaunch(observer, { repository.deletePlanGoods(planGoodsId, planId) })
    }
}
