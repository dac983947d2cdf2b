/*
 * Passes three repository queries to safeLaunch: warehouses, goods types, and the goods of one
 * warehouse. Before the goods list reaches the observer, each item's image path gets the response
 * base_url added in front and receives the placeholder picture.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class RepositoryViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Read when the goods request runs, so it has to be set before getGoodsList.
     */
    var wareHouseId = 0

    val key = MutableLiveData<String>()

    val empty = R.mipmap.empty_picture

    fun getAllGoodsType(observer: Observer<List<GoodsType>>) {
        viewModelScope.safeLaunch(observer) { repository.getAllGoodsType() }
    }

    fun getGoodsList(observer: Observer<List<Goods>>) {
        viewModelScope.safeLaunch(observer, {
            it?.list?.map { goods ->
                goods.image = it.base_url + goods.image
                goods.empty = empty
                goods
            }
        },
            { repository.getGoodsList(wareHouseId) })
    }

    fun getWarehouse(observer: Observer<List<WareHouse>>) {
        viewModelScope.safeLaunch(observer) { repository.getWarehouse() }
    }


}
