/*
 * Sends an updated min/max threshold for one greenhouse metric to the repository on
 * viewModelScope, and reports the outcome through the caller's observer. Callers set id, initValue
 * and day first, since submit reads them when it is called.
 */
package com.alvatec.farmuser.data.viewmodel.monitor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.ValueRange
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class EditGreenRuleViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    var id = 0
    var initValue: ValueRange? = null

    var day = true

    fun notIsChina(): Boolean {
        return context.getString(R.string.language) != context.getString(R.string.china)
    }

    fun submit(min: String, max: String, observer: Observer<Any>) {
        val param = hashMapOf<String, Any>()
        param["green_house_id"] = id
        // Without an initial value, the request carries no metric_id.
        initValue?.let { param["metric_id"] = it.metric_id }
        // Day maps to scene 1, and any other case maps to scene 2.
        param["scene"] = if (day) 1 else 2
        param["min"] = min
        param["max"] = max
        viewModelScope.safeLaunch(observer = observer) {
            repository.updateThreshold(param)
        }
    }
}
