/*
 * Holds the batch-edit form for one goods item: a batch number, a creation time and a shelf life
 * in days, which together produce a displayed expiry. The MediatorLiveData wiring in init
 * recomputes expiredTime whenever shelfLife or createTime changes. It also fills shelfLife once
 * from the goods when a batch number first appears. updateGoods loads a goods bean into the
 * fields, and getEditGoodsBatch checks that the inputs are all-or-nothing before building the
 * result.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.data.EditGoodsBatch
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.machineTime
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class EditBatchViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    var goods: NBIManageGoodsBean? = null

    var name: String = ""

    var image: String = ""

    /**
     * edit text
     */
    val shelfLife = MediatorLiveData<String>()
    val batchNo = MutableLiveData<String>()

    /**
     * tips text
     */
    val createTime = MediatorLiveData<Long>()
    /**
     * A null time shows as an empty string instead of a formatted date.
     */
    val createTimeTips: LiveData<String> = Transformations.map(createTime) {
        if (it == null) "" else
            machineTime(it)
    }

    /**
     * expired time
     */
    val expiredTime = MediatorLiveData<String>()

    init {
        // A change on either source recomputes the expiry using the current value of the other
        // source.
        expiredTime.addSource(shelfLife) {
            updateExpiredTime(it, createTime.value)
        }
        expiredTime.addSource(createTime) {
            updateExpiredTime(shelfLife.value, it)
        }
        /**
         * 如果批次号有值，保质期是空的话，就用货品的保质期赋上初值
         */
        shelfLife.addSource(batchNo) {
            // The source is removed after the first fill, so later batch-number edits never
            // overwrite a shelf life the user typed.
            if (!it.isNullOrEmpty() && shelfLife.value.isNullOrEmpty()) {
                shelfLife.value = goods?.shelfLife.toString()
                shelfLife.removeSource(batchNo)
            }
        }
    }

    private fun updateExpiredTime(days: String?, time: Long?) {
        val day = days?.toIntOrNull()
        val result = if (day != null && time != null) {
            // Adds the days as seconds: with shelfLife "30" and time 1000000, execTime is 1000000
            // + 30 × 86400 = 3592000.
            val execTime = time + day * 3600 * 24L
            machineTime(execTime)
        } else {
            // A missing time, or a shelf life that is not an integer, shows the hint text instead.
            context.getString(R.string.hint_expired_time)
        }
        expiredTime.value = result
    }

    fun clear() {
        batchNo.value = ""
        createTime.value = null
        shelfLife.value = null
    }

    fun getEditGoodsBatch(): EditGoodsBatch? {
        val b = batchNo.value?.trim()
        val c = createTime.value
        val l = shelfLife.value?.toIntOrNull()
        // 有任一输入时，三个都必须输入
        return if (!b.isNullOrEmpty() || c != null || l != null) {
            val res = when {
                // The order of these checks decides which single toast appears: batch number
                // first, then time, then shelf life.
                b.isNullOrEmpty() -> R.string.empty_batch_number
                c == null -> R.string.empty_create_time
                l == null -> R.string.empty_shelf_life
                else -> 0
            }
            if (res != 0) {
                toast(res)
                null
            } else {
                EditGoodsBatch(goods?.goods_id, b, c, l)
            }
        } else {
            EditGoodsBatch(goods?.goods_id, b, c, l)
        }
    }

    fun getWarehouse(observer: Observer<List<WareHouse>>) {
        // Runs the repository call in viewModelScope and reports the result through the given
        // observer.
        viewModelScope.safeLaunch(observer) { repository.getWarehouse() }
    }

    fun setCreateTime(timeStamp: Long) {
        createTime.value = timeStamp
    }

    fun updateGoods(goods: NBIManageGoodsBean?) {
        this.goods = goods
        name = goods?.goods_name ?: ""
        image = goods?.url ?: ""
        batchNo.value = goods?.batch
        // Time and shelf life are copied only when the goods has a batch; otherwise their previous
        // values stay.
        if (!goods?.batch.isNullOrEmpty()) {
            createTime.value = goods?.createTime
            shelfLife.value = goods?.shelfLife.toString()
        }
    }
}
