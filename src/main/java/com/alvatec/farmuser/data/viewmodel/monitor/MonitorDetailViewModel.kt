/*
 * Backs a plot's monitor detail view: the plot LiveData must hold a value before the alarm, device
 * and sub-greenhouse requests do anything, and each request runs on viewModelScope with its result
 * sent to the caller's observer. The language flags and prefix strings are read once from
 * resources at construction.
 */
package com.alvatec.farmuser.data.viewmodel.monitor

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.PlotAlarm
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class MonitorDetailViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    val plot: MutableLiveData<Plot> = MutableLiveData()
    val isChinese = context.getString(R.string.language) == context.getString(R.string.china)

    val isJapan = context.getString(R.string.language) == context.getString(R.string.japan)

    val prefix1: String = context.getString(R.string.prefix1)

    val prefix2: String = context.getString(R.string.prefix2)

    /**
     * True once a plot has been posted; otherwise the get methods skip their request without
     * notifying the observer.
     */
    fun canRequest(): Boolean {
        return plot.value != null
    }

    fun deleteDevice(id: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer = observer) {
            repository.deleteDevice(id)
        }
    }

    fun getCurrAlarmMessage(observer: Observer<List<PlotAlarm>>) {
        plot.value?.let {
            // The id is read now, so a later change to plot does not alter this request.
            val id = it.id
            viewModelScope.safeLaunch(observer = observer) {
                repository.getCurrAlarmMessage(id)
            }
        }
    }

    fun getMetricDeviceList(observer: Observer<List<Device>>) {
        plot.value?.let {
            val id = it.id
            viewModelScope.safeLaunch(observer = observer) {
                repository.getMetricDeviceList(id)
            }
        }
    }

    fun getSubGreenhouse(observer: Observer<List<SubGreenhouseInfo>>) {
        plot.value?.let {
            val plotId = it.id
            // Counts whole days since the epoch by integer division; for example, 90,000,000 ms
            // gives 1.
            val currentDay = System.currentTimeMillis() / (24 * 60 * 60 * 1000)
            // This block is handed to the observer before the launch and stamps each returned item
            // with a width and the day; null or empty results are left unchanged.
            observer.beforeSuccess { greenhouseInfos ->
                if (greenhouseInfos.isNullOrEmpty()) return@beforeSuccess
                // A single item spans the parent, while two or more each get 320 dp converted to
                // pixels.
                val width = if (greenhouseInfos.size == 1) ViewGroup.LayoutParams.MATCH_PARENT else dp2px(
                    320
                )
                greenhouseInfos.forEach { greenhouseInfo ->
                    greenhouseInfo.width = width
                    greenhouseInfo.currentDay = currentDay
                }
            }
            viewModelScope.safeLaunch(observer = observer) {
                repository.getSubGreenhouse(plotId)
            }
        }
    }
}
