/*
 * Loads goods categories from the repository and prepares them for a grouped list. For each
 * category, the lambda passed to safeLaunch sets expandable and a sort key (the b.e result
 * upper-cased with Locale.ROOT). For each child goods it sets parentId and a key built the same
 * way, then replaces the child list with a sorted copy. When initSelected holds ids, children
 * whose id is in it are marked checked. Categories with no goods are dropped, and the rest are
 * returned sorted by their key.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Goods2
import com.alvatec.farmuser.data.GoodsType2
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import e.c.a.a.b
import java.util.Locale

class GoodsViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    /**
     * Ids of goods to pre-check. When this is null or empty, getGoods leaves every child's checked
     * value unchanged.
     */
    var initSelected: IntArray? = null
    val selected = MutableLiveData<List<Goods2>>()

    fun getGoods(observer: Observer<List<GoodsType2>>) {
        viewModelScope.safeLaunch(observer, { list ->
            if (initSelected != null && initSelected!!.isNotEmpty()) {
                list?.forEach {
                    it.expandable = true
                    it.pinyin = b.e(it.name, "").toUpperCase(Locale.ROOT)
                    // apply changes the original elements in place. sortedBy then returns a new
                    // list ordered by key, so it.goods becomes a new mutable list. A null goods
                    // list stays null.
                    it.goods = it.goods?.apply {
                        forEach { goods ->
                            goods.parentId = it.id
                            goods.pinyin = b.e(goods.goods_name, "").toUpperCase(Locale.ROOT)
                            // Searches initSelected for each goods id. For example, with ids [3,
                            // 7], goods 7 becomes checked and goods 5 becomes unchecked.
                            goods.checked = initSelected!!.contains(goods.id)
                        }
                    }?.sortedBy { property -> property.pinyin }?.toMutableList()
                }
            } else {
                list?.forEach {
                    it.pinyin = b.e(it.name, "").toUpperCase(Locale.ROOT)
                    it.expandable = true
                    it.goods = it.goods?.apply {
                        forEach { goods ->
                            goods.parentId = it.id
                            goods.pinyin = b.e(goods.goods_name, "").toUpperCase(Locale.ROOT)
                        }
                    }?.sortedBy { property -> property.pinyin }?.toMutableList()
                }
            }
            // A null or empty goods list fails the == true test, so that category is removed. If
            // the repository returns a null list, the result here is null.
            list?.filter { it.goods?.isNotEmpty() == true }?.sortedBy { it.pinyin }
        }, { repository.getGoods() })
    }
}
