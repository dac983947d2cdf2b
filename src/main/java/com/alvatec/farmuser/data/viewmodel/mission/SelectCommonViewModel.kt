/*
 * Loads a choice list for one goods item, either its units or its stock warehouses, and marks the
 * entry whose id equals selectedId as checked. goodsId, selectedId and type must be set before
 * getList. Any type other than 101 or 102 does nothing.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.melsalin.adapter.i
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class SelectCommonViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    var goodsId = 0

    var selectedId = 0

    var type = -1

    private fun getUnitList(observer: Observer<List<i>>) {
        // The lambda sets each entry's check flag and returns the same list.
        viewModelScope.safeLaunch(observer, {
            it?.forEach { t->
                t.check = t.unit_id == selectedId
            }
            it
        }) {
            repository.getGoodsUnitList(goodsId.toString())
        }
    }

    private fun getWareHouseList(observer: Observer<List<i>>) {
        viewModelScope.safeLaunch(observer, {
            // Only the first entry with a matching goods_id is used, and no match yields null.
            val list = it?.list?.find { l-> l.goods_id == goodsId }?.warehouse_list
            list?.forEach { t ->
                t.check = t.warehouse_id == selectedId
            }
            list
        }) {
            repository.getGoodsStockSelList(goodsId.toString())
        }
    }

    // 101: goods units, 102: warehouses
    fun getList(observer: Observer<List<i>>) {
        when(type) {
            101 -> getUnitList(observer)
            102 -> getWareHouseList(observer)
        }
    }
}
