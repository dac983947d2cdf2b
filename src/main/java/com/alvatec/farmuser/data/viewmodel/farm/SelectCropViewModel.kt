/*
 * Fetches the full crop list from the repository for the crop picker and hands it to the observer.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

/**
 * All crops a sub-plot can grow.
 */
class SelectCropViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun getAllCrop(observer: Observer<List<CropItem>>) {
        // Sends no parameters; the observer gets the list exactly as the repository returns it.
        viewModelScope.safeLaunch(observer) { repository.getAllCrop() }
    }
}
