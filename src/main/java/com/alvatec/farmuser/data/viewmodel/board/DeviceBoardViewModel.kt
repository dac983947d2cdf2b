/*
 * Fetches the latest metric data for all devices and reshapes it for the board. Each device keeps
 * only metrics whose metric_id is not in DEFAULT_METRIC and gets reportAt set to its newest
 * report_at; a device with no remaining metrics is dropped.
 */
package com.alvatec.farmuser.data.viewmodel.board

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.DEFAULT_METRIC
import com.alvatec.farmuser.data.ItemDeviceBoard
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class DeviceBoardViewModel(private val repository: Repository) : ViewModel() {

    fun getLatestMetricDataWithAllDevice(observer: Observer<List<ItemDeviceBoard>>) {
        viewModelScope.safeLaunch(observer, {

            val list = arrayListOf<ItemDeviceBoard>()

            // A null result yields an empty list, and the fetched items are modified in place
            // rather than copied.
            it?.forEach {
                val metricList = it.list?.filter { metric -> !DEFAULT_METRIC.contains(metric.metric_id) }
                if (metricList.isNullOrEmpty()) {

                } else {
                    // Starting at 0 means report_at values of 100, 250 and 180 give 250, while all
                    // non-positive values leave 0.
                    var reportAt = 0L

                    metricList.forEach { metric ->
                        if (metric.report_at > reportAt) reportAt = metric.report_at
                    }

                    it.list = metricList
                    it.reportAt = reportAt

                    list.add(it)
                }
            }

            list
        }, { repository.getLatestMetricDataWithAllDevice() })
    }

}
