/*
 * Fetches the warehouse list from the repository on viewModelScope through safeLaunch and hands it
 * to the caller's observer, with no mapping block.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class SelectInOutTypeViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    fun getWarehouse(observer: Observer<List<WareHouse>>) {
        viewModelScope.safeLaunch(observer) { repository.getWarehouse() }
    }
}
