/*
 * Fetches goods types and goods lists from the repository in viewModelScope through safeLaunch and
 * hands results to the caller's Observer. getGoodsList first registers a beforeSuccess hook that
 * saves any non-null list it receives through Cache.saveGoodsList, then passes a transform that
 * prepares each item.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.GoodsList
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class SelectGoodsMultiViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    val key = MutableLiveData<String>()

    val empty = R.mipmap.empty_picture;
    fun getAllGoodsType(observer: Observer<List<GoodsType>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getAllGoodsType()
        }
    }
    fun getGoodsList(observer: Observer<List<Goods>>) {
        observer.beforeSuccess { goodsList: List<Goods>? ->
            if (goodsList != null) {
                Cache.saveGoodsList(goodsList)
            }
        }

        // The transform unwraps GoodsList to its list and gives null if either is null. map edits
        // each Goods in place, so image "a.png" becomes base_url followed by "a.png", and empty
        // gets the placeholder id.
        viewModelScope.safeLaunch(observer, { goodsLists: GoodsList? ->
            goodsLists?.run {
                list?.map {
                    it.image = base_url + it.image
                    it.empty = empty
                    it
                }
            }
        }) {
            repository.getGoodsList()
        }
    }
}
