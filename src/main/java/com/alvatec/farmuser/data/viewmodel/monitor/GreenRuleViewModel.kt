/*
 * Fetches the thresholds of the greenhouse whose id was set beforehand, runs the repository call
 * on viewModelScope and passes the result to the observer; if id is never set, 0 is sent.
 */
package com.alvatec.farmuser.data.viewmodel.monitor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Thresholds
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class GreenRuleViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    var id = 0

    fun getThresholds(observer: Observer<Thresholds>) {
        viewModelScope.safeLaunch(observer = observer) {
            repository.getThresholds(id)
        }
    }
}
