/*
 * Backs a screen that either lists farming categories to choose from or adds a new one, and
 * switches between the two modes through the select and showAdd LiveData. Setting either initial
 * selection recomputes hasSelect. Fetched categories are filtered, given an uppercase pinyin key
 * and sorted by it. submit sends the typed name and resets it through the observer.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.promeg.pinyinhelper.Pinyin
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class FarmingTypeViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    var type: Int = 0

    //list data or add data
    val select = MutableLiveData<Boolean>()

    val showAdd = MutableLiveData<Boolean>()

    var initSelectedId: Int = 0
        set(value) {
            field = value
            updateSelected()
        }
    val showMulSubmit = MutableLiveData<Boolean>()

    val name = MutableLiveData<String>()

    var initSelectedIds = IntArray(0)
        set(value) {
            field = value
            updateSelected()
        }

    private fun updateSelected() {
        // True when either a nonzero single id or a non-empty id array is set; for example, id 0
        // with an empty array gives false.
        hasSelect.value = initSelectedId != 0 || initSelectedIds.isNotEmpty()
    }

    val hasSelect = MutableLiveData<Boolean>()

    /**
     * Chooses the no-photo placeholder that matches the language resource, and falls back to the
     * Chinese image for any language not listed.
     */
    val empty = when (context.getString(R.string.language)) {
        context.getString(R.string.china) -> R.mipmap.img_nophoto_chinese
        context.getString(R.string.america) -> R.mipmap.img_nophoto_english
        context.getString(R.string.japan) -> R.mipmap.img_nophoto_japanese
        else -> R.mipmap.img_nophoto_chinese
    }

    /**
     * The screen starts in list mode.
     */
    init {
        select.value = true
        showAdd.value = true
    }

    fun getAllFarmingCate(observer: Observer<List<FarmingCate>>) {
        viewModelScope.safeLaunch(observer, {
            // Keeps only categories whose is_default is 0, stores the uppercase pinyin of each
            // name with no separator, and sorts by that key.
            it?.filter { cate ->
                cate.is_default == 0
            }?.onEach { cate ->   //设置拼音字段
                cate.pinyin = Pinyin.toPinyin(cate.name, "").uppercase()
            }?.sortedBy { tmp -> tmp.pinyin }
        }, {
            repository.getAllFarmingCate()
        })
    }

    fun submit(observer: Observer<Any>) {
        val value = name.value
        // A null or empty name only shows a toast, and no request is sent.
        if (value.isNullOrEmpty()) {
            toast(R.string.mission_tips_farming_type_cannot_be_empty)
        } else {
            // Clearing the name is registered on the observer before the request is launched.
            observer.beforeSuccess { name.value = "" }

            viewModelScope.safeLaunch(observer, {
                repository.addFarmingCate(value)
            })
        }
    }

    fun switchToAdd() {
        select.value = false
        showAdd.value = false
    }

    fun switchToSelect() {
        select.value = true
        showAdd.value = true
    }
}
