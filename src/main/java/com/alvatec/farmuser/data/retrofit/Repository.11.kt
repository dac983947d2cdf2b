package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceLog
import com.alvatec.farmuser.data.DeviceMetricTab
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.DeviceToken
import com.alvatec.farmuser.data.EditGoodsInfo
import com.alvatec.farmuser.data.Farm
import com.alvatec.farmuser.data.MetricTrend
import com.alvatec.farmuser.data.PageList
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.Town
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Suspend calls that fetch device logs, metrics, nodes, tokens, goods info,
// farms and foreign regions from the API, merging the caller's parameters
// into the base parameters.
class Repository private constructor(private val service: Api) {

    suspend fun getFarms(): Result<List<Farm>> {
        // Runs on the IO dispatcher, so it can be called from the main thread. Exceptions thrown
        // by the service reach the caller.
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            service.getFarms(params)
        }
    }

    suspend fun getDevices(): Result<List<Device>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            service.getDevices(params)
        }
    }

    suspend fun getDeviceMetrics(id: Int, start: Long, end: Long): Result<List<DeviceMetricTab>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            // Set after the base parameters, so these keys replace any base entry with the same
            // name.
            params["id"] = id
            params["start_time"] = start
            params["end_time"] = end
            service.getDeviceMetrics(params)
        }
    }

    suspend fun getDeviceNodes(id: Int): Result<List<DeviceNode>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["id"] = id
            service.getDeviceNodes(params)
        }
    }

    suspend fun getDeviceCtrlLogs(map: Map<String, Any>): Result<PageList<DeviceLog>> {
        return withContext(Dispatchers.IO) {
            val params2 = getBaseParams()
            // Copied after the base parameters, so a caller key with the same name replaces the
            // base value. An empty map sends only the base parameters.
            for ((key, value) in map) {
                params2[key] = value
            }
            service.getDeviceCtrlLogs(params2)
        }
    }

    suspend fun getDeviceMetricData(
        deviceId: Int,
        metricId: Int,
        start: Long,
        end: Long,
    ): Result<List<MetricTrend>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["device_id"] = deviceId
            params["metric_id"] = metricId
            params["start_time"] = start
            params["end_time"] = end
            service.getDeviceMetricData(params)
        }
    }

    suspend fun getDeviceToken(id: Int): Result<DeviceToken> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            // This endpoint takes the id as "device_id", not "id".
            params["device_id"] = id
            service.getDeviceToken(params)
        }
    }

    suspend fun getEditGoodsInfo(id: Int): Result<EditGoodsInfo> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams()
            params["id"] = id
            service.getEditGoodsInfo(params)
        }
    }

    /**
     * Unlike the other calls, this sends no base parameters and returns a plain list rather than a
     * Result.
     */
    suspend fun getForeignRegion(country: String): List<Town> {
        return withContext(Dispatchers.IO) {
            service.getForeignRegion(country)
        }
    }
}
