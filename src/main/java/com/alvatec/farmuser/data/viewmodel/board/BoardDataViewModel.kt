/*
 * Fetches the dashboard charts of one board and turns their metric trends and weather forecasts
 * into MPAndroidChart line data. Each getChart method reads the options of a ChartEdit, checks
 * them, flattens them into a request map with getParams and passes the repository call with the
 * observer to safeLaunch on viewModelScope. Trend and forecast replies are converted on
 * Dispatchers.Default by the two private map overloads into LineData plus x-axis labels. boardId
 * must be set before getBoardChartList runs, because it is sent as is.
 */
package com.alvatec.farmuser.data.viewmodel.board

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartUtils
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.FarmRecord
import com.alvatec.farmuser.data.Forecast
import com.alvatec.farmuser.data.ForecastChart
import com.alvatec.farmuser.data.ForecastEntry
import com.alvatec.farmuser.data.MetricChart
import com.alvatec.farmuser.data.MetricEntry
import com.alvatec.farmuser.data.MetricTrend
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Result
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.WaterStatistic
import com.alvatec.farmuser.data.labelTime
import com.alvatec.farmuser.data.logTime
import com.alvatec.farmuser.data.oneDayTime
import com.alvatec.farmuser.data.chineseTime
import com.alvatec.farmuser.data.otherTime
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.chart.MPCharTestData
import com.alvatec.farmuser.external.chart.MPChartData
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoardDataViewModel(
    private val repository: Repository,
    private val context: Context,
    private val utils: ChartUtils
) : ViewModel() {

    /**
     * Sent by getBoardChartList; it stays 0 until a caller sets it.
     */
    var boardId = 0

    var boardName = ""

    /**
     * These four texts are what getSignalValue returns for the signal bands.
     */
    private val good = context.getString(R.string.signal_good)
    private val ordinary = context.getString(R.string.signal_ordinary)
    private val bad = context.getString(R.string.signal_bad)
    private val disconnect = context.getString(R.string.signal_disconnect)

    /**
     * The two prefixes and the built-in text are passed to MetricTrend's getPortShow and
     * getLabelPort to build series names and legend labels.
     */
    private val prefix1 = context.getString(R.string.prefix1)
    private val prefix2 = context.getString(R.string.prefix2)
    private val buildIn = context.getString(R.string.internal)
    /**
     * True only when the language resource equals the china resource; getTime then formats with
     * chineseTime.
     */
    private val isChina = context.getString(R.string.language) == context.getString(R.string.china)

    /**
     * Metric series take colors by their index modulo 6, so the seventh series reuses the first
     * color; forecasts always use the third color.
     */
    private val lineColors = intArrayOf(
        Color.parseColor("#3eb251"),
        Color.parseColor("#2cd29a"),
        Color.parseColor("#32abff"),
        Color.parseColor("#9954d3"),
        Color.parseColor("#5054e4"),
        Color.parseColor("#e1c335")
    )

    /**
     * The bands are tested in order, so each value lands in the first one it fits: 20f is not
     * below 15 but is below 24, giving ordinary. Negative values count as bad, and 40f gives "-"
     * because only values in [99, 100) mean disconnect.
     */
    private fun getSignalValue(value: Float): String {
        return when {
            value < 15f -> bad
            value < 24f -> ordinary
            value < 32f -> good
            value >= 99f && value < 100f -> disconnect
            else -> "-"
        }
    }

    /**
     * Gate used before every options-based request: it is false for a null or empty list, or if
     * any option lacks a field or value_api, so no request is sent with blank keys or values.
     */
    fun checkOptions(list: List<ChartOption>?): Boolean {
        if (list.isNullOrEmpty()) {
            return false
        }
        list.forEach {
            if (it.field.isNullOrEmpty() || it.value_api.isNullOrEmpty()) {
                return false
            }
        }
        return true
    }

    fun getBoardChartList(observer: Observer<List<ChartEdit>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getBoardChartList(boardId)
        }
    }

    fun getChartData(edit: ChartEdit?, observer: Observer<MetricChart>) {
        // When the edit, its options or the check fail, the method returns without launching, so
        // the observer is not called at all.
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            val result = repository.getChartMetricTrend(getParams(option))
            // A failed reply is rebuilt with its msg and code but null data; the cast to
            // Result<MetricChart> holds at runtime because generics are erased and the data is
            // null.
            if (!result.success()) {
                Result(result.msg, result.code, null) as Result<MetricChart>
            } else {
                // Success is converted by the MetricTrend overload of map, off the main thread.
                map(edit, result.data)
            }
        }
    }

    fun getChartWaterStatistic(edit: ChartEdit?, observer: Observer<WaterStatistic?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            repository.getChartWaterStatistic(getParams(option))
        }
    }

    fun getChartFarmingStatistic(edit: ChartEdit?, observer: Observer<FarmRecord?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        // Only page 1 is requested; the page key is added after getParams, so it overrides any
        // page option.
        val params = getParams(option).apply {
            put("page", 1)
        }
        viewModelScope.safeLaunch(observer) {
            repository.getChartFarmingStatistic(params)
        }
    }

    fun getChartAlarmStatistic(edit: ChartEdit?, observer: Observer<AlarmStatistic?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            repository.getChartAlarmStatistic(getParams(option))
        }
    }

    fun getChartAlarmDistribution(
        edit: ChartEdit?,
        observer: Observer<List<MPChartData>?>
    ) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        val params = getParams(option)
        // The lambda turns each item of the response list into MPCharTestData from its metric_name
        // and count; a null response or list gives null.
        viewModelScope.safeLaunch(observer, {
            it?.list?.map { item ->
                MPCharTestData(item.metric_name, item.count)
            }
        }) {
            repository.getChartAlarmDistribution(params)
        }
    }

    fun getChartAlarmRanking(edit: ChartEdit?, observer: Observer<List<MPChartData>?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        val params = getParams(option)
        // Same conversion as the distribution chart, but each bar is named by zone_name.
        viewModelScope.safeLaunch(observer, {
            it?.list?.map { item ->
                MPCharTestData(item.zone_name, item.count)
            }
        }) {
            repository.getChartAlarmRanking(params)
        }
    }

    fun getChartDeviceStatistic(edit: ChartEdit?, observer: Observer<DeviceStatistic?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            repository.getChartDeviceStatistic(getParams(option))
        }
    }

    fun getChartTaskStatistic(edit: ChartEdit?, observer: Observer<TaskStatistic?>) {
        val option = edit?.option ?: return
        if (!checkOptions(option)) {
            return
        }
        // Only page 1 is requested, as for the farming statistic.
        val params = getParams(option).apply {
            put("page", 1)
        }
        viewModelScope.safeLaunch(observer) {
            repository.getChartTaskStatistic(params)
        }
    }

    fun getChartRainForecast(edit: ChartEdit?, observer: Observer<ForecastChart>) {
        // Forecasts skip checkOptions; they need only a non-empty value_api for the city option.
        val city = getOptionsValue(edit?.option, "city")
        if (city.isNullOrEmpty()) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            val result = repository.getChartRainForecast(city)
            if (!result.success()) {
                Result(result.msg, result.code, null) as Result<ForecastChart>
            } else {
                map(edit, result.data)
            }
        }
    }

    fun getChartTempForecast(edit: ChartEdit?, observer: Observer<ForecastChart>) {
        val city = getOptionsValue(edit?.option, "city")
        if (city.isNullOrEmpty()) {
            return
        }
        viewModelScope.safeLaunch(observer) {
            val result = repository.getChartTempForecast(city)
            if (!result.success()) {
                Result(result.msg, result.code, null) as Result<ForecastChart>
            } else {
                map(edit, result.data)
            }
        }
    }

    /**
     * The first option whose field matches wins, so later duplicates are ignored; null when the
     * list is null or no field matches.
     */
    fun getOptionsValue(list: List<ChartOption>?, field: String): String? {
        list?.forEach {
            if (it.field == field) {
                return it.value_api
            }
        }
        return null
    }

    /**
     * Falls back to value when value_show is null or empty; like getOptionsValue, the first match
     * wins.
     */
    fun getOptionsShow(list: List<ChartOption>?, field: String): String? {
        list?.forEach {
            if (it.field == field) {
                return if (it.value_show.isNullOrEmpty()) it.value else it.value_show
            }
        }
        return null
    }

    /**
     * A null field becomes the key "" and a null value_api the value "". A later option with the
     * same field overwrites the earlier one, unlike getOptionsValue.
     */
    fun getParams(list: List<ChartOption>?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        list?.forEach {
            val field = it.field ?: ""
            val value = it.value_api ?: ""
            params[field] = value
        }
        return params
    }

    /**
     * Builds a text key from the chart and its options: chart_id 7 with one option city/X gives
     * "7,city_X_". A null edit, chart_id, field or value is appended as "null".
     */
    fun getParamsKey(edit: ChartEdit?): String {
        return buildString {
            append(edit?.chart_id)
            append(",")
            edit?.option?.forEach {
                append(it.field)
                append("_")
                append(it.value_api)
                append("_")
            }
        }
    }

    /**
     * oneDay takes priority over the language, so one-day charts always use oneDayTime.
     */
    fun getTime(time: Long, oneDay: Boolean): String {
        return if (oneDay) {
            oneDayTime(time)
        } else if (isChina) {
            chineseTime(time)
        } else {
            otherTime(time)
        }
    }

    private suspend fun map(edit: ChartEdit?, list: List<MetricTrend>?) =
        withContext(Dispatchers.Default) {
            val dataMap = HashMap<Int, ArrayList<ArrayList<MetricEntry>>>()
            // The display text of the metric_id option, passed to getPortShow to name each series.
            val show = getOptionsShow(edit?.option, "metric_id")


            val dataSets = ArrayList<ILineDataSet>()
            val xAxis = ArrayList<String>()
            val legendLabels = ArrayList<String>()
            // The labels are the sorted times of all drawn series, so each entry sits at its own time.
            val allTimes = list.orEmpty().filter { !it.time.isNullOrEmpty() && it.time?.size == it.value?.size }
                .flatMap { it.time!! }.distinct().sorted()
            // Labels are built in the same sorted order as allTimes, so label i belongs to x index
            // i.
            allTimes.mapTo(xAxis) { labelTime(it) }

            // Each trend becomes one or more line data sets, and its list index fixes its color.
            list?.forEachIndexed { index, item ->
                val times = item.time
                val values = item.value
                val datasetId = index
                val dataset = ArrayList<ArrayList<MetricEntry>>().also {
                    dataMap[datasetId] = it
                }
                val portShow = item.getPortShow(show, prefix1, prefix2, buildIn)
                val label = item.getLabelPort(prefix1, prefix2, buildIn)
                val unit = item.unit
                // Series with metric_id 48 get tooltip text from getSignalValue instead of the raw
                // value and unit.
                val isSignal = item.metric_id == 48
                // A legend label is added even for a series without data, so legendLabels holds
                // one entry per trend.
                legendLabels.add(label)
                // An empty series, or one whose times and values differ in length, leaves dataset
                // empty and so adds no line.
                if (times.isNullOrEmpty() || values == null || times.size != values.size) {
                    //数据为空
                } else {
                    // This series' times are in allTimes, because it passed the same filter, so
                    // binarySearch finds each one.
                    times.forEachIndexed { timeIndex, time ->
                        val value = values[timeIndex]

                        // Entry x is the position of its time among all series' times.
                        val xIndex = allTimes.binarySearch(time)

                        // Entries go into the last open segment; the first value opens one.
                        val list = if (dataset.isEmpty()) {
                            ArrayList<MetricEntry>().also {
                                dataset.add(it)
                            }
                        } else {
                            dataset.last()
                        }
                        val floatValue = value.toFloatOrNull()
                        // A value that is not a number closes the segment, opening a new one only
                        // if the current one holds points, so runs of such values make one gap:
                        // values 1, 2, x, 3 give segments [1, 2] and [3].
                        if (floatValue == null) {
                            if (list.isNotEmpty()) {
                                dataset.add(ArrayList())
                            }
                        } else {
                            if (isSignal) {
                                list.add(
                                    MetricEntry(
                                        xIndex,
                                        floatValue,
                                        logTime(time),
                                        "$portShow:${getSignalValue(floatValue)}"
                                    )
                                )
                            } else {
                                list.add(
                                    MetricEntry(
                                        xIndex,
                                        floatValue,
                                        logTime(time),
                                        "$portShow:$value$unit"
                                    )
                                )
                            }
                        }
                    }
                }
                // Each segment becomes its own LineDataSet with the same name and color, so a gap
                // shows as a break in the line.
                dataset.forEach {
                    val dataSet = LineDataSet(it, portShow).apply {
                        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                        color = lineColors[datasetId % lineColors.size]
                        setDrawValues(false)
                        isHighlightEnabled = true
                    }
                    // A single point cannot draw a line, so it is shown as a small solid circle in
                    // the line color.
                    if (it.size == 1) {
                        dataSet.circleRadius = 1.2f
                        dataSet.setDrawCircles(true)
                        dataSet.setCircleColor(dataSet.color)
                        dataSet.setDrawCircleHole(false)
                    } else {
                        dataSet.setDrawCircles(false)
                    }
                    dataSets.add(dataSet)
                }
            }

            // Success is reported as a Result with null msg and code 0.
            return@withContext Result(null, 0, MetricChart(LineData(dataSets), xAxis, legendLabels))
        }

    /**
     * Forecast x values are positions in the forecast's own time list, with labels from
     * oneDayTime; if times and values are missing or differ in length, the chart gets an empty
     * data set.
     */
    private suspend fun map(edit: ChartEdit?, forecast: Forecast?) =
        withContext(Dispatchers.Default) {
            val times = forecast?.time
            val values = forecast?.value
            val entries = ArrayList<Entry>()
            val xAxis = ArrayList<String>()
            if (!times.isNullOrEmpty() && values != null && times.size == values.size) {
                times.forEachIndexed { timeIndex, time ->
                    val value = values[timeIndex]
                    val label = oneDayTime(time)
                    xAxis.add(label)
                    entries.add(
                        ForecastEntry(
                            timeIndex,
                            value,
                            "$label: $value${forecast?.unit}"
                        )
                    )
                }
            }
            // The single series is named after the chart edit.
            val dataSet = LineDataSet(entries, edit?.name).apply {
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                color = lineColors[2]
                setDrawValues(false)
                isHighlightEnabled = true
            }
            // As in the trend overload, a lone point is drawn as a solid circle.
            if (entries.size == 1) {
                dataSet.circleRadius = 1.2f
                dataSet.setDrawCircles(true)
                dataSet.setCircleColor(dataSet.color)
                dataSet.setDrawCircleHole(false)
            } else {
                dataSet.setDrawCircles(false)
            }
            val dataSets = ArrayList<ILineDataSet>().also {
                it.add(dataSet)
            }
            // The average, skycon and unit are passed through unchanged beside the line data.
            return@withContext Result(
                null,
                0,
                ForecastChart(
                    LineData(dataSets),
                    xAxis,
                    forecast?.avg,
                    forecast?.skycon,
                    forecast?.unit
                )
            )
        }

    /**
     * A null chart is ignored; otherwise utils shows its no-data text.
     */
    fun showEmpty(chart: LineChart?) {
        chart?.let { utils.showNoDataText(it) }
    }

    /**
     * A null chart is ignored; otherwise utils applies the labels to its x-axis.
     */
    fun updateChart(chart: LineChart?, labels: List<String>) {
        chart?.let { utils.showXValue(it, labels) }
    }
}
