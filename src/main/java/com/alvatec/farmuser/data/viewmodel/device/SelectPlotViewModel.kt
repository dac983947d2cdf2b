/*
 * Lists every plot for the user to choose from and binds one device to the chosen plot. The screen
 * sets selected and deviceId before calling submit. submit checks both and sends a single bind
 * request through safeLaunch.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

/**
 * 选择地块&设备
 */
class SelectPlotViewModel(private val repository: Repository, private val context: Context) :
	ViewModel() {
	var deviceId = 0
	var selected: FilterGreenHouse? = null
	var greenHouseId = 0


	fun getAllGreenhouse(observer: Observer<List<FilterGreenHouse>>) {
		viewModelScope.safeLaunch(observer) {
			repository.getAllGreenhouse()
		}
	}

	fun submit(observer: Observer<Any>) {
		// A missing selection or a selection without an id both map to 0 and stop with a toast.
		val selected = selected?.id ?: 0
		if (selected == 0) {
			toast(R.string.common_tips_params_not_available)
			return
		}
		if (deviceId == 0) {
			toast(R.string.device_tips_please_select_device)
			return
		}
		viewModelScope.safeLaunch(observer) {
			// The device id goes as a string, the same parameter UnboundDeviceViewModel fills with
			// a comma-joined list.
			repository.bindDeviceFarmToGreen(selected, deviceId.toString())
		}
	}


}
