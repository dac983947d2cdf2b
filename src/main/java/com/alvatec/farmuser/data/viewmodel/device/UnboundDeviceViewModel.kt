/*
 * Loads devices that have no plot and binds the chosen ones to one plot in a single request. The
 * screen sets greenHouseId and selected before calling submit. A zero plot id or an empty
 * selection stops with a toast.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class UnboundDeviceViewModel(private val repository: Repository, private val context: Context) :
	ViewModel() {
	var selected: ArrayList<Device>? = null
	var greenHouseId = 0
	var greenHouseName = ""

	fun getUnbindDevices(observer: Observer<List<Device>>) {
		viewModelScope.safeLaunch(observer) {
			repository.getUnbindDevices()
		}
	}

	fun submit(observer: Observer<Any>) {
		if (greenHouseId == 0) {
			toast(R.string.common_tips_params_not_available)
			return
		}
		if (selected.isNullOrEmpty()) {
			toast(R.string.device_tips_please_select_device)
			return
		}
		// Joins the selected ids with commas. For ids 3, 7 and 12 this builds "3,7,12," and the
		// trailing comma is removed below, giving "3,7,12".
		val builder = StringBuilder()
		selected?.forEach {
			builder.append(it.id).append(",")
		}
		// Guards deleteCharAt against an empty builder, although the empty-selection check above
		// already returns first.
		if (builder.isNotEmpty()) {
			builder.deleteCharAt(builder.length - 1)
		}
		viewModelScope.safeLaunch(observer) {
			repository.bindDeviceFarmToGreen(greenHouseId, builder.toString())
		}
	}

}
