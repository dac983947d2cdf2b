/*
 * Backs a device detail screen. It holds the selected device and its metric tabs in LiveData and
 * turns the range choice in time into a start timestamp in seconds. It sends rename, delete, tab,
 * chart, metric-info and remaining-data requests to the repository through safeLaunch, and results
 * reach the caller's observer. Metric series are mapped on the Default dispatcher into one
 * MetricChart whose x axis is shared by time. device must be set and getTab must have filled
 * metrics before getChartData or getMetricDataInfo do anything, because both return early
 * otherwise.
 */
package com.alvatec.farmuser.data.viewmodel.device

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.alvatec.farmuser.data.ChartUtils
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceMetricInfo
import com.alvatec.farmuser.data.DeviceMetricTab
import com.alvatec.farmuser.data.MetricChart
import com.alvatec.farmuser.data.MetricEntry
import com.alvatec.farmuser.data.MetricTrend
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.recordTime
import com.alvatec.farmuser.data.labelTime
import com.alvatec.farmuser.data.logTime
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceDetailViewModel(
    private val repository: Repository,
    private val context: Context,
    private val utils: ChartUtils
) : ViewModel() {

    /**
     * Colours are picked by metric index modulo six, so a seventh metric (index 6) reuses the
     * first colour.
     */
    private val lineColors = intArrayOf(
        Color.parseColor("#3eb251"),
        Color.parseColor("#2cd29a"),
        Color.parseColor("#32abff"),
        Color.parseColor("#9954d3"),
        Color.parseColor("#5054e4"),
        Color.parseColor("#e1c335"),
    )
    /**
     * Signal labels are resolved once from the context at construction.
     */
    private val good: String = context.getString(R.string.signal_good)
    private val ordinary: String = context.getString(R.string.signal_ordinary)
    private val bad: String = context.getString(R.string.signal_bad)
    private val disconnect: String = context.getString(R.string.signal_disconnect)

    var from: String = ""
    /**
     * Read by getStartTime on every request, so changing it only affects later calls.
     */
    var time = MutableLiveData<Int>()

    /**
     * Bands are below 15 bad, 15 up to 24 ordinary, 24 up to 32 good, and 99 up to 100 disconnect.
     * Anything else, such as 50 or 100, gives "-". For example, 20 gives ordinary and 99.5 gives
     * disconnect.
     */
    private fun getSignalValue(value: Float): String = if (value < 15) {
        bad
    } else if (value < 24) {
        ordinary
    } else if (value < 32) {
        good
    } else if (value >= 99 && value < 100) {
        disconnect
    } else {
        "-"
    }

    /**
     * Shared by all getStartTime calls and overwritten on each one.
     */
    private val calendar = Calendar.getInstance()

    init {
        // Starts the range at today.
        time.value = 0
    }

    val device = MutableLiveData<Device>()
    val metrics = MutableLiveData<List<DeviceMetricTab>>()

    /**
     * These strings are passed to getPortShow and getLabelPort to build the legend and y labels.
     */
    private val prefix1 = context.getString(R.string.prefix1)
    private val prefix2 = context.getString(R.string.prefix2)
    private val buildIn = context.getString(R.string.internal)

    // time: 0 = today, 1 = last 7 days, 2 = last 30 days
    private fun getStartTime(): Long {
        // A null selection is treated as today.
        when (time.value ?: 0) {
            0 -> {
                val timestamp = System.currentTimeMillis()
                calendar.timeInMillis = timestamp
                // Milliseconds are not reset, but dividing by 1000 drops them, so the result is
                // local midnight in seconds.
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                return calendar.timeInMillis / 1000
            }

            1 -> {
                // This is a rolling window of exactly seven days before now, not aligned to
                // midnight. 7L keeps the product a Long; the thirty-day product of 2,592,000,000
                // would overflow Int.
                val timestamp = System.currentTimeMillis() - 7L * 24 * 3600 * 1000
                calendar.timeInMillis = timestamp
                return calendar.timeInMillis / 1000
            }

            2 -> {
                val timestamp = System.currentTimeMillis() - 30L * 24 * 3600 * 1000
                calendar.timeInMillis = timestamp
                return calendar.timeInMillis / 1000
            }

            else -> {
                // Any unknown selection falls back to today.
                val timestamp = System.currentTimeMillis()
                calendar.timeInMillis = timestamp
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                return calendar.timeInMillis / 1000
            }
        }
    }

    fun editDevice(name: String, observer: Observer<Any>) {
        // If no device is loaded, id 0 is sent.
        val tempData = HashMap<String, Any>(2)
        tempData["id"] = device.value?.id ?: 0
        tempData["device_name"] = name
        viewModelScope.safeLaunch(observer) {
            repository.updateDevice(tempData)
        }
    }

    fun deleteDevice(observer: Observer<Any>) {
        // Without a device the call returns and the observer is never invoked.
        val d = device.value ?: return
        viewModelScope.safeLaunch(observer) {
            repository.deleteDevice(d.id)
        }
    }

    fun getTab(observer: Observer<List<DeviceMetricTab>>) {
        val end = System.currentTimeMillis() / 1000
        val start = getStartTime()
        val d = device.value ?: return
        // Copies the returned tab list into metrics, which getChartData and getMetricDataInfo
        // index by position.
        observer.beforeSuccess {
            metrics.value = it
        }
        viewModelScope.safeLaunch(observer) {
            repository.getDeviceMetrics(d.id, start, end)
        }
    }

    /**
     * Codes map as 0 break, 1 standby, 2 running and 3 warning, and unknown codes show as standby.
     * getStatusColor uses the same mapping.
     */
    fun getStatus(value: Int) = when (value) {
        0 -> context.getString(R.string.repository_machine_title_status_break)
        3 -> context.getString(R.string.repository_machine_title_status_warning)
        2 -> context.getString(R.string.repository_machine_title_status_running)
        1 -> context.getString(R.string.repository_machine_title_status_standby)
        else -> context.getString(R.string.repository_machine_title_status_standby)
    }

    fun getStatusColor(value: Int) = when (value) {
        0 -> ContextCompat.getColor(
            context,
            R.color.app_machine_status_break
        )

        3 -> ContextCompat.getColor(
            context,
            R.color.app_machine_status_warning
        )

        2 -> ContextCompat.getColor(
            context,
            R.color.app_machine_status_running
        )

        1 -> ContextCompat.getColor(
            context,
            R.color.app_machine_status_standby
        )

        else -> ContextCompat.getColor(context, R.color.app_machine_status_standby)
    }

    /**
     * Builds one chart from every metric in the tab on the Default dispatcher. Each metric adds
     * one y label. Its entries use the position of their time among all metrics' times as x, so
     * samples of different metrics line up by time.
     */
    private suspend fun map(
        tab: DeviceMetricTab,
        metrics: List<MetricTrend>?
    ): Result<MetricChart> =
        withContext(Dispatchers.Default) {
            val lines = HashMap<Int, ArrayList<ArrayList<MetricEntry>>>()
            val tabName = tab.name
            val datum = ArrayList<LineDataSet>()
            val xValues = ArrayList<String>()
            val yValues = ArrayList<String>()
            // Only metrics with non-empty time and value lists of equal length contribute. Their
            // times are merged, deduplicated and sorted, and an index into this list is the x
            // value. For example, times [10,30] and [20,30] give [10,20,30]; the first metric is
            // plotted at x 0 and 2, the second at 1 and 2.
            val allTimes = metrics.orEmpty().filter { !it.time.isNullOrEmpty() && !it.value.isNullOrEmpty() && it.time?.size == it.value?.size }
                .flatMap { it.time!! }.distinct().sorted()
            // One x label per distinct time, in the same order as the x indices.
            allTimes.mapTo(xValues) { labelTime(it) }
            // A metric that fails the length check still adds a y label but produces no data sets,
            // since its port stays empty.
            metrics?.forEachIndexed { index, metric ->
                val watchTimes = metric.time
                val values = metric.value
                val port = ArrayList<ArrayList<MetricEntry>>()
                lines[index] = port
                val legend = metric.getPortShow(tabName, prefix1, prefix2, buildIn)
                val labelPort = metric.getLabelPort(prefix1, prefix2, buildIn)
                val unit = metric.unit
                // Metric id 48 is shown as a signal-quality word instead of value and unit.
                val isSignal = metric.metric_id == 48

                yValues.add(labelPort)
                if (!watchTimes.isNullOrEmpty() && !values.isNullOrEmpty() && watchTimes.size == values.size) {
                    var current: ArrayList<MetricEntry>? = null
                    watchTimes.forEachIndexed { i, watchTime ->
                        val value = values[i]
                        // The search always finds the time, because this metric passed the same
                        // check that built allTimes.
                        val x = allTimes.binarySearch(watchTime)
                        // current is always the last segment, and the first point creates it.
                        current = if (port.isEmpty()) {
                            ArrayList<MetricEntry>().also {
                                port.add(it)
                            }
                        } else {
                            port.last()
                        }
                        val floatValue = value.toFloatOrNull()
                        // a missing value breaks the line into a new segment
                        when {
                            // An unparseable value closes the segment only when it has points, so
                            // runs of gaps add no empty segments. Values ["1","x","x","2"] give
                            // segments [1] and [2].
                            floatValue == null -> {
                                if (current!!.isNotEmpty()) {
                                    port.add(ArrayList())
                                }
                            }

                            // The tooltip text joins the legend with either the signal word or the
                            // raw value string plus unit.
                            isSignal -> current!!.add(
                                MetricEntry(
                                    x,
                                    floatValue,
                                    logTime(watchTime.toLong()),
                                    "${legend}:${getSignalValue(floatValue)}"
                                )
                            )

                            else -> current!!.add(
                                MetricEntry(
                                    x,
                                    floatValue,
                                    logTime(watchTime.toLong()),
                                    "${legend}:${value}${unit}"
                                )
                            )
                        }
                    }
                }
                // Each segment becomes its own data set with the metric's legend and colour, so
                // gaps are not bridged by a line.
                port.forEach { entries ->
                    val set: LineDataSet = LineDataSet(entries, legend)
                    set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    val colorIndex = (index) % lineColors.size
                    val colorForDataSet = lineColors[colorIndex]

                    set.color = colorForDataSet
                    set.setDrawValues(false)
                    set.isHighlightEnabled = true

                    // A one-point segment draws no line, so it is shown as a small solid dot.
                    if (entries.size == 1) {
                        set.circleRadius = 1.2f
                        set.setDrawCircles(true)
                        set.setCircleColor(set.color);
                        set.setDrawCircleHole(false)
                    } else {
                        set.setDrawCircles(false)
                    }
                    datum.add(set)
                }
            }
            val chart = MetricChart(LineData(datum), xValues, yValues)
            // The mapping cannot fail, so it always wraps the chart with code 0 and no message.
            Result(null, 0, chart)
        }

    fun getChartData(position: Int, observer: Observer<MetricChart>) {
        val end = System.currentTimeMillis() / 1000
        val start = getStartTime()
        // Returns silently with no device, no loaded tabs or a position outside the tab list.
        val d = device.value ?: return
        val tabs = metrics.value ?: return
        val tab = tabs.getOrNull(position) ?: return

        viewModelScope.safeLaunch(observer) {
            val remote = repository.getDeviceMetricData(d.id, tab.id, start, end)
            // A failed response is passed on with its message and code and no chart.
            if (!remote.success()) {
                return@safeLaunch Result(remote.msg, remote.code, null) as Result<MetricChart>
            }
            val result = map(tab, remote.data)
            result
        }
    }

    fun getMetricDataInfo(position: Int, observer: Observer<List<DeviceMetricInfo>>) {
        val end = System.currentTimeMillis() / 1000
        val start = getStartTime()
        // Uses the same preconditions and time range as getChartData.
        val d = device.value ?: return
        val tabs = metrics.value ?: return
        val tab = tabs.getOrNull(position) ?: return

        viewModelScope.safeLaunch(observer) {
            repository.getMetricDataInfo(d.id, tab.id, start, end)
        }
    }

    fun getDataFrom(): String {
        val end = System.currentTimeMillis() / 1000
        val start = getStartTime()
        // Uses the same start as the requests, so the text matches the fetched range.
        return "${recordTime(start)} - ${recordTime(end)}"
    }

    fun isAmerica() =
        context.getString(R.string.language) == context.getString(R.string.america)

    fun notIsChina() =
        context.getString(R.string.language) != context.getString(R.string.china)

    fun remainData(observer: Observer<String>) {
        // Unlike deleteDevice, this still sends a request with id 0 when no device is loaded.
        val id = device.value?.id ?: 0
        viewModelScope.safeLaunch(observer) {
            repository.remainData(id)
        }
    }

    fun updateChart(chart: LineChart, labels: List<String>) {
        utils.showXValue(chart, labels)
    }

    fun showEmpty(chart: LineChart) {
       utils.showNoDataText(chart)
    }

}
