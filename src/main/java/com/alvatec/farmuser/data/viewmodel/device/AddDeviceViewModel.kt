/*
 * Holds the form state for adding a device and sends it to the repository. setType picks a device
 * type, hides the serial entry, decides whether a plot must be bound and fills in a default
 * display name. checkDevice and submit check the serial, name and plot in order. On the first
 * missing value they show a toast and return. Otherwise they start a repository call in
 * viewModelScope through safeLaunch with the caller's observer. The fields are LiveData the screen
 * can observe and fill in.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.DeviceType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class AddDeviceViewModel(private val repository: Repository, private val context: Context) :
	ViewModel() {
	var scanDevice = false// 是否扫码绑定
	val showInputSn = MutableLiveData<Boolean>()// 显示输入设备编号
	val showGreenHouse = MutableLiveData<Boolean>()// 显示绑定地块
	val deviceName = MutableLiveData<String>()// 设备名称
	val sn = MutableLiveData<String>()// 设备psn
	val name = MutableLiveData<String>()// 设备name
	val greenHouseId = MutableLiveData<Int>()// 地块id
	val greenHouseName = MutableLiveData<String>()// 地块名称
	var from = ""// 来源 扫码或手动添加
	var deviceType = 1// 设备类型

	/**
	 * Starts with serial entry shown and the plot picker hidden until setType runs.
	 */
	init {
		showInputSn.value = true
		showGreenHouse.value = false
	}

	fun checkDevice(observer: Observer<DeviceType>) {
		sn.value.also {
			// A null or empty serial gives the same toast and returns before any request is
			// launched.
			if (it.isNullOrEmpty()) {
				toast(R.string.device_tips_please_input_psn)
				return
			}
			viewModelScope.safeLaunch(observer) {
				repository.checkDevice(it)
			}
		}
	}

	/**
	 * 切换类型
	 */
	fun setType(deviceType: Int) {
		// Kept for submit, where it decides whether a plot id is required.
		this.deviceType = deviceType
		showInputSn.value = false
		// A value outside 1 to 5 still stores deviceType and hides serial entry, but leaves
		// showGreenHouse and deviceName as they were.
		when (deviceType) {// 1	 监测仪 	2	 气象站  3	 智能灌溉  4	 智能控制 5  监控摄像头
			1 -> {
				showGreenHouse.value = true
				deviceName.value = context.getString(R.string.board_title_device_monitor)
			}
			2 -> {
				showGreenHouse.value = false
				deviceName.value = context.getString(R.string.weather_station)
			}
			3 -> {
				showGreenHouse.value = false
				deviceName.value = context.getString(R.string.board_title_device_irrigate)
			}
			4 -> {
				showGreenHouse.value = false
				deviceName.value = context.getString(R.string.board_title_device_control)
			}
			5 -> {
				showGreenHouse.value = true
				deviceName.value = context.getString(R.string.camera)
			}
		}
	}

	fun submit(observer: Observer<Any>) {
		// An unset plot id counts as 0, meaning no plot chosen.
		var gh = greenHouseId.value ?: 0
		when (deviceType) {
			// Example: type 5 with greenHouseId never set gives gh 0, so a toast is shown and
			// nothing is sent.
			1, 5 -> {// 1	 监测仪 、5  监控摄像头
				if (gh == 0) {
					toast(R.string.device_title_please_select_plot)
					return
				}
			}
			// These types are always sent with plot 0, even if a plot was picked earlier. Any
			// other type keeps gh unchecked.
			2, 3, 4 -> {// 2	 气象站  3	 智能灌溉  4	 智能控制
				gh = 0
			}
		}
		// The plot check runs before the serial and name checks, so only the first failing check
		// shows its toast.
		sn.value.also {
			if (it.isNullOrEmpty()) {
				toast(R.string.device_tips_please_input_psn)
				return
			}
			name.value.also { n ->
				if (n.isNullOrEmpty()) {
					toast(R.string.device_tips_device_name_cannot_be_null)
					return
				}
				viewModelScope.safeLaunch(observer) {
					repository.addDeviceToGreenhouse(
						gh,
						n,
						it
					)
				}
			}
		}
	}

}
