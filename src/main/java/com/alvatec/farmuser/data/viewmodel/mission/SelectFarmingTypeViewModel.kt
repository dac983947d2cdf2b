/*
 * Supplies a language-specific placeholder image and loads every farming category. It keeps key,
 * the initial id and the chosen category as state for the caller.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class SelectFarmingTypeViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    /**
     * The language string is matched against the china, america and japan strings. Anything else
     * falls back to the Chinese image.
     */
    val empty = run {
        when(context.getString(R.string.language)) {
            context.getString(R.string.china) -> R.mipmap.img_nophoto_chinese
            context.getString(R.string.america) -> R.mipmap.img_nophoto_english
            context.getString(R.string.japan) -> R.mipmap.img_nophoto_japanese
            else -> R.mipmap.img_nophoto_chinese
        }
    }

    val key = MutableLiveData<String>()

    var initSelectedId = 0

    var selectFarmingCate: FarmingCate? = null

    fun getAllFarmingCate(observer: Observer<List<FarmingCate>>) {
        // No parameters are sent, and the result goes to the observer through safeLaunch.
        viewModelScope.safeLaunch(observer) {
            repository.getAllFarmingCate()
        }
    }

}
