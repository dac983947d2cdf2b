/*
 * Loads the batches of one goods item in one warehouse and keeps the whole list in items, while
 * data holds the copy that update filters. The block registered on the observer marks the batch
 * whose record_id equals selectedId, then refreshes data. So warehouseId, goodsId and selectedId
 * must be set before getBatch is called.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvatec.farmuser.data.ItemBatch
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class SelectBatchViewModel(private val repository: Repository) : ViewModel() {
    val data = MutableLiveData<List<ItemBatch>>()
    val items = MediatorLiveData<List<ItemBatch>>()
    var warehouseId: Int = 0
    var goodsId: Int = 0
    var selectedId: Int = 0
    val show = MutableLiveData<Boolean>()
    val key = MutableLiveData<String>()

    init {
        // show starts false, so update hides batches with no stock by default.
        show.value = false
    }


    fun getBatch(observer: Observer<List<ItemBatch>>) {
        observer.beforeSuccess {
            it?.forEach {
                it.selected = it.record_id == selectedId
                // A chosen batch with stock at or below zero (null counts as 0) turns show on, so
                // update does not filter out the row the user picked.
                if (it.selected == true && (it.stock_amount ?: 0) <= 0) show.value = true
            }
            items.value = it
            // Rerun with the current show flag and key so that data follows the new items.
            update(show.value ?: false, key.value)
        }
        viewModelScope.safeLaunch(
            observer,
            { it?.list },
            { repository.getGoodsBatchList(warehouseId, goodsId) })
    }

    // Keeps batches in stock (or all when showZero) whose batch number contains the key
    fun update(showZero: Boolean, key: String?) {
        // Stocks 5, 0 and null with showZero false keep only the row with 5. The key is a
        // case-sensitive substring match, and a null batch_no never matches a non-empty key.
        data.value = items.value?.filter { if (showZero) true else (it.stock_amount ?: 0) > 0 }
            ?.filter { if (key.isNullOrEmpty()) true else it.batch_no?.contains(key) == true }
    }

}
