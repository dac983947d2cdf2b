/*
 * Backs a screen that either creates a board or edits an existing one, with a `boardId` of zero
 * meaning create. The board and chart methods turn chart and option objects into plain request
 * maps and run the matching repository call in `viewModelScope`, reporting the outcome to the
 * caller's `Observer`. The `boardId`, `name` and `remark` properties are shared state that the
 * update and delete calls read, so they must be set before those calls. Region lists are cached in
 * memory: the get methods answer from the cache when it holds entries and otherwise start a
 * repository fetch, while the separate save methods fill the cache.
 */
package com.alvatec.farmuser.data.viewmodel.board

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.Country
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Town
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.safeLaunchNoResult
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

class CreateOrEditBoardViewModel(private val repository: Repository, private val context: Context) : ViewModel() {
    /**
     * Zero selects add mode in `isAdd`; any other value is sent as `board_id` and passed to the
     * update and delete calls.
     */
    var boardId = 0
    /**
     * `updateName` and `updateRemark` each send both fields: their argument supplies one field and
     * this stored property supplies the other. Neither method assigns its argument back to the
     * property.
     */
    var name = ""
    var remark = ""

    /**
     * Fixed list of three countries built from string resources, with codes cn, us and jp.
     */
    val countries: List<Country>

    init {
        countries = listOf(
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
    }

    /**
     * Sends the chart's full option list, not just the changed option. The option equal to
     * `option` takes its `value` and `value_api` from `value`, while every other option is sent as
     * stored. For example, with options A and B and `option` equal to B, A is sent unchanged and B
     * carries the new value. Null strings become "" and a null list becomes empty.
     */
    fun updateChartOption(
        chart: ChartEdit,
        option: ChartOption,
        value: ChartOptionValue,
        observer: Observer<Any>
    ) {
        val data = hashMapOf(
            "board_id" to boardId,
            "board_chart_id" to chart.board_chart_id,
            "option" to chart.option?.map {
                mapOf(
                    "title" to (if (it == option) option.title else it.title).orEmpty(),
                    "field" to (if (it == option) option.field else it.field).orEmpty(),
                    "value" to (if (it == option) value.value else it.value).orEmpty(),
                    "value_api" to (if (it == option) value.value_api else it.value_api).orEmpty(),
                    "default" to it.default?.map { item ->
                        mapOf(
                            "value" to item.value.orEmpty(),
                            "value_api" to item.value_api.orEmpty()
                        )
                    }.orEmpty()
                )
            }.orEmpty()
        )
        viewModelScope.safeLaunch(observer) {
            repository.updateChartOption(data)
        }
    }

    /**
     * Returns null when the list is null, when no option has a matching field, or when the match
     * has no `value_api`.
     */
    fun getOptionsValue(list: List<ChartOption>?, field: String): String? {
        return list?.firstOrNull { field == it.field }?.value_api
    }

    fun getBoardChartList(observer: Observer<List<ChartEdit>>) {
        viewModelScope.safeLaunch(observer) { repository.getBoardChartList(boardId) }
    }

    fun getChartParamOptionList(id: Int, field: String, observer: Observer<List<ChartOptionValue>>) {
        viewModelScope.safeLaunch(observer) { repository.getChartParamOptionList(id, field) }
    }

    /**
     * An empty name shows a toast and returns without touching the observer. Each chart always
     * sends `chart_id`, and sends its options only when there are some.
     */
    fun addUserBoard(name: String, remark: String, list: List<ChartEdit>, observer: Observer<Any>) {
        if (name.isEmpty()) {
            toast(R.string.board_tips_group_name_cannot_be_empty)
            return
        }
        val data = hashMapOf(
            "name" to name,
            "comment" to remark,
            "chart_list" to list.map {
                val chart = mutableMapOf<String, Any?>("chart_id" to it.chart_id)
                val options = it.option
                // options are only sent when the chart has any
                if (!options.isNullOrEmpty()) {
                    chart["option"] = options.map { option ->
                        mapOf(
                            "title" to option.title.orEmpty(),
                            "field" to option.field.orEmpty(),
                            "value" to option.value.orEmpty(),
                            "value_api" to option.value_api.orEmpty(),
                            "default" to option.default?.map { item ->
                                mapOf(
                                    "value" to item.value.orEmpty(),
                                    "value_api" to item.value_api.orEmpty()
                                )
                            }.orEmpty()
                        )
                    }
                }
                chart
            }
        )
        viewModelScope.safeLaunch(observer) { repository.addUserBoard(data) }
    }

    /**
     * The chart is removed from the board held in `boardId`.
     */
    fun deleteBoardChart(chartId: Int, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.deleteBoardChart(boardId, chartId) }
    }

    fun updateName(name: String, observer: Observer<Any>) {
        if (name.isEmpty()) {
            toast(R.string.board_tips_group_name_cannot_be_empty)
            return
        }
        viewModelScope.safeLaunch(observer) { repository.updateBoard(boardId, name, remark) }
    }

    fun updateRemark(remark: String, observer: Observer<Any>) {
        viewModelScope.safeLaunch(observer) { repository.updateBoard(boardId, name, remark) }
    }

    fun isAdd(): Boolean {
        return boardId == 0
    }

    /**
     * Foreign cache keys exist only for "us" and "jp". For any other path, `saveForeignRegion`
     * stores nothing, so `getForeignRegion` fetches every time.
     */
    private val tempChinaRegion = ArrayList<ChinaRegion>()
    private val tempForeignRegions = mutableMapOf(
        "us" to ArrayList<Town>(),
        "jp" to ArrayList<Town>(),
    )

    fun getChinaRegion(observer: Observer<List<ChinaRegion>>) {
        if (tempChinaRegion.isNotEmpty()) {
            // Hands out a copy, so the observer never holds the live cache list.
            observer.onSuccess(tempChinaRegion.toList())
        } else {
            viewModelScope.safeLaunchNoResult(observer) { repository.getChina() }
        }
    }

    fun saveChinaRegion(regions: List<ChinaRegion>?) {
        // Clearing first means that passing null empties the cache.
        tempChinaRegion.clear()
        if (regions != null) {
            val language = context.getString(R.string.language)
            // Only third-level entries (children of children) get the language tag; the top-level
            // regions are stored as given.
            regions.flatMap { it.children ?: emptyList() }.flatMap { it.children ?: emptyList() }.forEach {
                it.language = language
            }
            tempChinaRegion.addAll(regions)
        }
    }

    fun getForeignRegion(path: String, observer: Observer<List<Town>>) {
        val towns = tempForeignRegions[path]
        if (!towns.isNullOrEmpty()) {
            // The cache is used only when it holds at least one town; an empty list triggers a
            // fetch.
            observer.onSuccess(towns.toList())
        } else {
            viewModelScope.safeLaunchNoResult(observer) { repository.getForeignRegion(path) }
        }
    }

    fun saveForeignRegion(path: String, towns: List<Town>?) {
        tempForeignRegions[path]?.clear()
        if (towns != null) {
            val language = context.getString(R.string.language)
            towns.forEach { it.language = language }
            tempForeignRegions[path]?.addAll(towns)
        }
    }

    /**
     * True when the `language` resource equals the `japan` resource.
     */
    fun isJapan() = context.getString(R.string.language) == context.getString(R.string.japan)

}
