/*
 * Loads the varieties of the crop held in cropId from the repository. The caller sets cropId
 * first, then calls getAllVariety with an observer.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * The varieties of one crop.
 */
class SelectVarietyViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * Starts at 0. Set it before getAllVariety.
     */
    var cropId = 0

    fun getAllVariety(observer: Observer<List<Variety>>) {
        // The block reads cropId when it runs, not when getAllVariety is called.
        viewModelScope.safeLaunch(observer) { repository.getAllVariety(cropId) }
    }
}
