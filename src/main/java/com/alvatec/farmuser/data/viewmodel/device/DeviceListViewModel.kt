/*
 * Loads the user's devices from the repository and passes them to the caller's observer through
 * safeLaunch, with a lambda that orders the list by device type.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class DeviceListViewModel(private val repository: Repository, private val context: Context) :
	ViewModel() {
	val key = MutableLiveData<String>()

	fun getDevices(observer: Observer<List<Device>>) {
		viewModelScope.safeLaunch(observer, {
			// Sorts ascending by type; a null result stays null instead of becoming an empty list.
			it?.sortedBy { i -> i.type }
		}) {
			repository.getDevices()
		}
	}
}
