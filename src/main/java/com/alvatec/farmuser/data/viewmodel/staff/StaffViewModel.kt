/*
 * Loads all staff through the repository and gives the observer only the response's list, after
 * each staff image path is joined onto the response's image_domain; key is held here for callers
 * and nothing in this class reads it.
 */
package com.alvatec.farmuser.data.viewmodel.staff

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class StaffViewModel(private val repository: Repository, private val context: Context): ViewModel() {
    val key = MutableLiveData<String>()

    fun getAllUser(observer: Observer<List<Staff>>) {
        viewModelScope.safeLaunch(observer, { itt ->
            // Prefix each staff image path with the image domain
            itt?.list?.forEach {
                // Plain string joining: image_domain "dom/" with image "p.jpg" gives "dom/p.jpg",
                // so the separator must already be in one of the parts.
                it.image = itt.image_domain + it.image
            }
            itt?.list
        }) {
            repository.getAllUser()
        }
    }
}
