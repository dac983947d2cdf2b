/*
 * Loads the farm's region list from the repository on this view model's coroutine scope and passes
 * the observer to safeLaunch, so the caller receives the result.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * The farm's regions, one of which a plot belongs to.
 */
class SelectRegionViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun getRegionList(observer: Observer<List<RegionItem>>) {
        // Work launched in viewModelScope is cancelled when this view model is cleared.
        viewModelScope.safeLaunch(observer) { repository.getRegionList() }
    }
}
