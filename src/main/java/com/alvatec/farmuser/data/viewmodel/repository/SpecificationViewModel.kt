/*
 * Loads the full specification list: getAllSpec runs repository.getAllSpec inside viewModelScope
 * through safeLaunch, which receives the caller's observer.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository

class SpecificationViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {

    fun getAllSpec(observer: Observer<List<SpecItem>>) {

        viewModelScope.safeLaunch(observer) {
            repository.getAllSpec()
        }
    }
}
