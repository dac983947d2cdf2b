/*
 * Loads and edits the charts of one board for a detail screen, using Repository calls launched on
 * viewModelScope and answered through an Observer. Each chart request first passes the chart's
 * options through checkOptions, then turns them into request parameters with getParams. Some
 * loaders take the chart as an argument, while others read the lateinit bean, which must be
 * assigned before they run. The mutable page and total fields are read when the farming and task
 * requests are built. Region lists are kept in memory and are filled only when saveChinaRegion or
 * saveForeignRegion is called with the fetched data.
 */
package com.alvatec.farmuser.data.viewmodel.board

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.FarmRecord
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.Town
import com.alvatec.farmuser.data.WaterStatistic
import com.alvatec.farmuser.data.chineseTime
import com.alvatec.farmuser.data.oneDayTime
import com.alvatec.farmuser.data.otherTime
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.safeLaunchNoResult
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.chart.MPCharTestData
import com.alvatec.farmuser.external.chart.MPChartData

class ChartDetailViewModel(private val repository: Repository, private val context: Context) :
    ViewModel() {
    var boardId = 0

    //cache
    var cache: Pair<String, Any?>? = null

    /**
     * Read by getChartDeviceStatistic, getChartFarmingStatistic, getChartTaskStatistic, isFarming
     * and openOption; any of them called before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bean: ChartEdit
    var boardName: String = ""

    /**
     * Resolved once at construction, so a locale change after the ViewModel exists is not
     * reflected here.
     */
    private val good = context.getString(R.string.signal_good)
    private val ordinary = context.getString(R.string.signal_ordinary)
    private val bad = context.getString(R.string.signal_bad)
    private val disconnect = context.getString(R.string.signal_disconnect)

    //task
    var total = true

    //page
    var page = 1

    private val prefix1 = context.getString(R.string.prefix1)
    private val prefix2 = context.getString(R.string.prefix2)
    /**
     * Computed once from two resource strings; getTime uses it to pick the Chinese time format.
     */
    private val isChina = context.getString(R.string.language) == context.getString(R.string.china)
    val countries = listOf(
        Country(
            context.getString(R.string.country_cn),
            context.getString(R.string.country_cn_mobile),
            context.getString(R.string.country_cn_simple),
            "cn",
            0
        ),
        Country(
            context.getString(R.string.country_us),
            context.getString(R.string.country_us_mobile),
            context.getString(R.string.country_us_simple),
            "us",
            0
        ),
        Country(
            context.getString(R.string.country_jp),
            context.getString(R.string.country_jp_mobile),
            context.getString(R.string.country_jp_simple),
            "jp",
            0
        )
    )
    /**
     * In-memory cache for getChinaRegion; only saveChinaRegion writes to it.
     */
    private val tempChinaRegion = arrayListOf<ChinaRegion>()
    /**
     * Only the keys "us" and "jp" have lists, so for any other path saveForeignRegion stores
     * nothing and getForeignRegion fetches every time.
     */
    private val tempForeignRegions = mapOf(
        "us" to arrayListOf<Town>(),
        "jp" to arrayListOf()
    )

    private fun getValue(): String = ""

    /**
     * Checks the whole, must have [ChartOption.field] AND [ChartOption.value_api].
     */
    fun checkOptions(options: List<ChartOption>?): Boolean {
        // A null or empty option list counts as invalid, so the calling loader sends no request.
        if (options.isNullOrEmpty()) return false
        // Every option must have both a field and a value_api; for example, one option with field
        // "zone" and an empty value_api fails the whole list.
        options.forEach {
            if (it.field.isNullOrEmpty()) return false
            if (it.value_api.isNullOrEmpty()) return false
        }
        return true
    }

    fun getBoardChartList(observer: Observer<List<ChartEdit>>) {
        viewModelScope.safeLaunch(observer) {
            repository.getBoardChartList(boardId)
        }
    }

    /**
     * If the options fail the check, no request is made and the observer is never called, unlike
     * the bean-based loaders, which report null.
     */
    fun getChartAlarmDistribution(bean: ChartEdit?, observer: Observer<List<MPChartData>?>) {
        if (checkOptions(bean?.option)) {
            val map = getParams(bean?.option)
            // Maps each entry to an MPCharTestData of metric_name and count; a null list gives a
            // null result.
            viewModelScope.safeLaunch(observer, { result ->
                result?.list?.let {
                    val data = arrayListOf<MPChartData>()
                    it.forEach { distribution ->
                        data.add(
                            MPCharTestData(
                                distribution.metric_name,
                                distribution.count
                            )
                        )
                    }
                    data
                }
            }) {
                repository.getChartAlarmDistribution(map)
            }
        }
    }

    fun getChartAlarmRanking(bean: ChartEdit?, observer: Observer<List<MPChartData>?>) {
        if (checkOptions(bean?.option)) {
            val map = getParams(bean?.option)
            // Same shape as the distribution mapping, but it labels each bar with zone_name.
            viewModelScope.safeLaunch(observer, { result ->
                result?.list?.let {
                    val data = arrayListOf<MPChartData>()
                    it.forEach { ranking ->
                        data.add(
                            MPCharTestData(
                                ranking.zone_name,
                                ranking.count
                            )
                        )
                    }
                    data
                }
            }) {
                repository.getChartAlarmRanking(map)
            }
        }
    }

    fun getChartAlarmStatistic(bean: ChartEdit?, observer: Observer<AlarmStatistic>) {
        if (checkOptions(bean?.option)) {
            val map = getParams(bean?.option)
            viewModelScope.safeLaunch(observer) {
                repository.getChartAlarmStatistic(map)
            }
        }
    }

    fun getChartDeviceStatistic(observer: Observer<DeviceStatistic>) {
        // When the options are invalid, the observer is cast to Observer<Any?> and given null, so
        // the screen still gets an answer.
        if (checkOptions(bean.option)) {
            val map = getParams(bean.option)
            viewModelScope.safeLaunch(observer) {
                repository.getChartDeviceStatistic(map)
            }
        } else {
            (observer as Observer<Any?>).onSuccess(null)
        }
    }

    fun getChartFarmingStatistic(observer: Observer<FarmRecord>) {
        if (checkOptions(bean.option)) {
            val map = getParams(bean.option)
            // The current page is added on top of the option parameters, so the caller sets page
            // before calling.
            map["page"] = page
            viewModelScope.safeLaunch(observer) {
                repository.getChartFarmingStatistic(map)
            }
        } else {
            (observer as Observer<Any?>).onSuccess(null)
        }
    }

    fun getChartTaskStatistic(observer: Observer<TaskStatistic>) {
        if (checkOptions(bean.option)) {
            val map = getParams(bean.option)
            map["page"] = page
            // total true sends task_type 1, false sends 2.
            map["task_type"] = if (total) 1 else 2
            viewModelScope.safeLaunch(observer) {
                repository.getChartTaskStatistic(map)
            }
        } else {
            (observer as Observer<Any?>).onSuccess(null)
        }
    }

    fun getChartWaterStatistic(bean: ChartEdit?, observer: Observer<WaterStatistic>) {
        if (checkOptions(bean?.option)) {
            val map = getParams(bean?.option)
            viewModelScope.safeLaunch(observer) {
                repository.getChartWaterStatistic(map)
            }
        }
    }

    fun getChinaRegion(observer: Observer<List<ChinaRegion>>) {
        // A cache hit returns a copy through toList, so the caller cannot change the cached list.
        if (tempChinaRegion.isNotEmpty()) {
            observer.onSuccess(tempChinaRegion.toList())
            return
        }
        viewModelScope.safeLaunchNoResult(observer) {
            repository.getChina()
        }
    }

    @JvmName("countryList") // the property `countries` already has the getter getCountries()
    fun getCountries(): List<Country> {
        return countries
    }

    fun getForeignRegion(path: String, observer: Observer<List<Town>>) {
        val temp = tempForeignRegions[path]
        // Both a missing key and an empty cached list fall through to a network fetch.
        if (!temp.isNullOrEmpty()) {
            observer.onSuccess(temp.toList())
            return
        }

        viewModelScope.safeLaunchNoResult(observer) {
            repository.getForeignRegion(path)
        }
    }

    /**
     * Returns the value_api of the first option whose field matches, or null when nothing matches
     * or the list is null or empty.
     */
    fun getOptionsValue(options: List<ChartOption>?, field: String): String? {
        if (!options.isNullOrEmpty()) {
            options.forEach {
                if (it.field == field) {
                    return it.value_api
                }
            }
        }
        return null
    }

    /**
     * A later option with the same field overwrites an earlier one. Null fields and values become
     * empty strings, so the map never holds nulls.
     */
    fun getParams(options: List<ChartOption>?): HashMap<String, Any> {
        val map = hashMapOf<String, Any>()
        options?.forEach { option ->
            map[option.field ?: ""] = option.value_api ?: ""
        }
        return map
    }

    /**
     * Builds a key from every option in order; for example, field "a" with value_api "1" and field
     * "b" with value_api "2" give "a_1_b_2_". A null part is appended as "null".
     */
    fun getParamsKey(options: List<ChartOption>?): String {
        val builder = StringBuilder()
        options?.forEach {
            builder.append(it.field).append("_").append(it.value_api).append("_")
        }
        return builder.toString()
    }

    fun getTime(time: Long, dayFormat: Boolean): String {
        // dayFormat takes precedence over the language check, so a day-format request ignores
        // isChina.
        return when {
            dayFormat -> {
                oneDayTime(time)
            }

            isChina -> {
                chineseTime(time)
            }

            else -> {
                otherTime(time)
            }
        }
    }

    fun isAmerica(): Boolean {
        return context.getString(R.string.america) == context.getString(R.string.language)
    }

    fun isFarming(): Boolean {
        return bean.chart_id == 10
    }

    /**
     * Page 1 is treated as a fresh load, not as loading the next page.
     */
    fun isRefresh(): Boolean {
        return page == 1
    }

    fun openOption(field: String, observer: Observer<List<ChartOptionValue>>) {
        // The chart id is read before launch, so replacing bean while the request runs does not
        // change it.
        val chartId = bean.chart_id
        viewModelScope.safeLaunch(observer) {
            repository.getChartParamOptionList(chartId, field)
        }
    }

    fun saveChinaRegion(regions: List<ChinaRegion>?) {
        // Clearing first means a null or empty input leaves the cache empty, and the next
        // getChinaRegion fetches again.
        tempChinaRegion.clear()
        if (!regions.isNullOrEmpty()) {
            val language = context.getString(R.string.language)
            // Only the third level of the region tree is given the current language; the first two
            // levels are left unchanged.
            regions.forEach { first ->
                first.children?.forEach { second ->
                    second.children?.forEach { third ->
                        third.language = language
                    }
                }
            }
            tempChinaRegion.addAll(regions)
        }
    }

    fun saveForeignRegion(path: String, regions: List<Town>?) {
        // For a path without a cache list, the safe calls make both the clear and the add do
        // nothing.
        tempForeignRegions[path]?.clear()
        if (!regions.isNullOrEmpty()) {
            val language = context.getString(R.string.language)
            regions.forEach { region ->
                region.language = language
            }
            tempForeignRegions[path]?.addAll(regions)
        }
    }

    fun updateChartOption(
        chart: ChartEdit,
        option: ChartOption,
        value: ChartOptionValue,
        observer: Observer<Any>
    ) {
        // Request body: board_id, board_chart_id and the full rebuilt option list.
        val temp = HashMap<String, Any>(3)
        temp["board_id"] = boardId
        temp["board_chart_id"] = chart.board_chart_id
        // This flag is used only for the task_type defaulting branch below.
        val isGreenhouseChart = chart.chart_id == 11 && option.field == "greenhouse_id"
        val paramsList = arrayListOf<HashMap<String, Any>>()
        // Every option of the chart is sent in its original order, not only the changed one, each
        // with its title, field, value, value_api and default list.
        chart.option?.forEach { opt ->
            val map = HashMap<String, Any>(5)
            when {
                //当前点击的选项，保存值
                opt == option -> {
                    // The clicked option keeps its own title and field but takes the chosen value
                    // and value_api.
                    map["title"] = option.title ?: ""
                    map["field"] = option.field ?: ""
                    map["value"] = value.value ?: ""
                    map["value_api"] = value.value_api ?: ""
                }
                // 切换温室时，未填写的 task_type 使用 value_api 为 "1" 的默认项
                isGreenhouseChart && opt.field == "task_type" && opt.value.isNullOrEmpty() && opt.value_api.isNullOrEmpty() -> {
                    // If no default entry has value_api "1", both value and value_api are sent as
                    // empty strings.
                    val defaultType = opt.default?.find { it.value_api == "1" }
                    map["title"] = opt.title ?: ""
                    map["field"] = opt.field ?: ""
                    map["value"] = defaultType?.value ?: ""
                    map["value_api"] = defaultType?.value_api ?: ""
                }
                else -> {
                    map["title"] = opt.title ?: ""
                    map["field"] = opt.field ?: ""
                    map["value"] = opt.value ?: ""
                    map["value_api"] = opt.value_api ?: ""
                }
            }
            // This inner list shadows the outer request map. It copies each default entry as a
            // value/value_api pair, and a null default list gives an empty list.
            val temp = arrayListOf<HashMap<String, Any>>()
            opt.default?.forEach { entity ->
                val child = hashMapOf<String, Any>()
                child["value"] = entity.value ?: ""
                child["value_api"] = entity.value_api ?: ""
                temp.add(child)
            }
            map["default"] = temp
            paramsList.add(map)
        }
        temp["option"] = paramsList
        // The outer temp map is what gets sent, since the inner shadowing list went out of scope
        // with the loop.
        viewModelScope.safeLaunch(observer) {
            repository.updateChartOption(temp)
        }
    }
}
