/*
 * Supplies data for a screen where one agricultural input is picked: it fetches input types, the
 * input list, units for a chosen input and the warehouse list from the repository, each through
 * safeLaunch with the caller's observer. The goods list is post-processed so each image path gets
 * the server's base URL in front and carries a placeholder image chosen once from the app's
 * language string.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R

/**
 * 选择某一个农资的见那个
 */
class SelectOneGoodsViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    //当前操作的农资的位置
    var id: Int = 0

    val key: MutableLiveData<String?> = MutableLiveData()

    //用户当前选择的
    var goods: Goods? = null

    val empty: Int

    /**
     * Compares the language string with the language names, so a language that matches none falls
     * back to the Chinese placeholder.
     */
    init {
        var res: Int =
            if (context.getString(R.string.language) == context.getString(R.string.china)) {
                R.mipmap.img_nophoto_chinese
            } else if (context.getString(R.string.language) == context.getString(R.string.america)) {
                R.mipmap.img_nophoto_english
            } else if (context.getString(R.string.language) == context.getString(R.string.japan)) {
                R.mipmap.img_nophoto_japanese
            } else {
                R.mipmap.img_nophoto_chinese
            }
        empty = res
    }

    //获取所有农资类型
    fun getAllGoodsType(observer: Observer<List<GoodsType>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getAllGoodsType()
        }
    }

    //获取农资列表并缓存来
    fun getGoodsList(observer: Observer<List<Goods>>) {
        // Registered before launching so that, once data arrives, a non-null list is written to
        // Cache.
        observer.beforeSuccess {
            if (it != null) {
                Cache.saveGoodsList(it)
            }
        }
        viewModelScope.safeLaunch(observer, {
            // A null response stays null; a response with a null list also yields null.
            if (it == null) {
                null
            } else {
                it.list?.map { data ->
                    data.image = it.base_url + data.image
                    data.empty = empty
                    data
                }
            }
        }) {
            repository.getGoodsList()
        }
    }

    //获取农资单位列表
    fun getGoodsUnitList(
        goodsId: String,
        observer: Observer<List<InPutGoodsUnit>>
    ) {
        viewModelScope.safeLaunch(observer) {
            repository.getGoodsUnitList(goodsId)
        }
    }

    //获取所有的仓库列表
    fun getWarehouse(observer: Observer<List<WareHouse>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getWarehouse()
        }
    }

}
