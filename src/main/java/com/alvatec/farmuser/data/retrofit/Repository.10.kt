package com.alvatec.farmuser.data.retrofit

import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.FarmRecord
import com.alvatec.farmuser.data.Forecast
import com.alvatec.farmuser.data.MetricTrend
import com.alvatec.farmuser.data.PlotAlarm
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.WaterStatistic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Repository {
    /**
     * One service instance is created per Repository and shared by all its queries.
     */
    private val service: Api = RetrofitClient.create()

    // Chart and alarm queries merge the caller's parameters into the shared base parameters
    // and call the API on the IO dispatcher.

    suspend fun getChartDeviceStatistic(
        map: Map<String, Any>
    ): Result<DeviceStatistic> {
        // Runs the request on the IO dispatcher, so the calling coroutine suspends instead of
        // blocking its own thread.
        return withContext(Dispatchers.IO) {
            // Caller entries are put after the base params, so a caller key that matches a base
            // key replaces the base value. An empty map sends only the base params.
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartDeviceStatistic(query)
        }
    }

    suspend fun getChartFarmingStatistic(
        map: Map<String, Any>
    ): Result<FarmRecord> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartFarmingStatistic(query)
        }
    }

    suspend fun getChartMetricTrend(
        map: Map<String, Any>
    ): Result<List<MetricTrend>> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartMetricTrend(query)
        }
    }

    suspend fun getChartParamOptionList(chartId: Int, field: String): Result<List<ChartOptionValue>> {
        return withContext(Dispatchers.IO) {
            val params = getBaseParams().apply {
                // These two keys are put last and overwrite any base param of the same name.
                put("chart_id", chartId)
                put("field",    field)
            }
            service.getChartParamOptionList(params)
        }
    }

    suspend fun getChartRainForecast(
        city: String
    ): Result<Forecast> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                // The city value replaces any base param named "city".
                put("city", city)
            }
            service.getChartRainForecast(query)
        }
    }

    suspend fun getChartTaskStatistic(
        map: Map<String, Any>
    ): Result<TaskStatistic> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartTaskStatistic(query)
        }
    }

    suspend fun getChartTempForecast(
        city: String
    ): Result<Forecast> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                put("city", city)
            }
            service.getChartTempForecast(query)
        }
    }

    suspend fun getChartWaterStatistic(
        map: Map<String, Any>
    ): Result<WaterStatistic> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply { map.forEach { k,v -> put(k,v) } }
            service.getChartWaterStatistic(query)
        }
    }

    // -------------------------------------------------------------------------
    // 地址
    // -------------------------------------------------------------------------

    suspend fun getChina(): List<ChinaRegion> {
        return withContext(Dispatchers.IO) {
            // Unlike the other queries, this sends no base params, and it returns the list
            // directly rather than wrapped in Result.
            service.getChinaRegion()
        }
    }

    // -------------------------------------------------------------------------
    // 报警
    // -------------------------------------------------------------------------

    suspend fun getCurrAlarmMessage(id: Int): Result<List<PlotAlarm>> {
        return withContext(Dispatchers.IO) {
            val query = getBaseParams().apply {
                // The id is sent under the key "green_house_id".
                put("green_house_id", id)
            }
            service.getCurrAlarmMessage(query)
        }
    }
}
