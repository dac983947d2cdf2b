/*
 * Lets the user create a new board or edit an existing one: a header row holds the name and
 * remark, and each chart has option rows whose values are chosen in dialogs built with the
 * com.bigkoo.pickerview library. initView copies BOARD_ID, BOARD_NAME and BOARD_REMARK from the
 * arguments into the view model, and viewModel.isAdd() then decides how each action behaves. In
 * create mode, edits change only boardAdapter until save hands everything to addUserBoard. In edit
 * mode, name, remark, deletion and most option changes go through a view model request first and
 * reach the adapter only in its success callback. Chart additions and refresh signals arrive and
 * leave through MutableLiveData entries in LiveDataRegistry.INSTANCE.liveDataCache, keyed by event
 * class.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.d.e_2
import com.alvatec.farmuser.databinding.FragmentEditOrCreateBoardBinding
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaCity
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.EventRefreshBoardList
import com.alvatec.farmuser.data.EventRefreshEditBoard
import com.alvatec.farmuser.data.EventRefreshHomeBoard
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.Town
import com.alvatec.farmuser.data.autoSizeTitle
import com.alvatec.farmuser.data.showBottomLine
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.board.CreateOrEditBoardViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.EditBoardAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBICreateOrEditBoardFragment : NBIBaseFragment() {

    /**
     * Holds boardId, name and remark as filled by initView; in edit mode name and remark are the
     * last saved values, which setName and setRemark compare against to skip unchanged input.
     */
    private val viewModel: CreateOrEditBoardViewModel by viewModel()

    var binding by newAutoClearedValue<FragmentEditOrCreateBoardBinding>(this)

    /**
     * Holds the header (addHead, with name and remark) and the chart rows. The lambda given to u0
     * receives the clicked view v and the row position p, and the action depends on v.id.
     * viewModel is read inside the lambda only when a click happens, after initView has filled it.
     */
    private val boardAdapter = EditBoardAdapter().apply {
        u0 { v, p ->
            val item = this.N(p)
            when (v.id) {
                R.id.boardNameContainer -> {
                    showBoardNameDialog()
                }

                R.id.boardRemarkContainer -> {
                    showBoardRemarkDialog()
                }

                // Passes the board id that initView read, which is 0 when the BOARD_ID argument is
                // missing.
                R.id.btnAdd -> {
                    this@NBICreateOrEditBoardFragment.startFragmentForResult(
                        NBISelectChartFragment().also {
                            it.arguments = bundleOf(
                                "BOARD_ID" to viewModel.boardId
                            )
                        }
                    )
                }

                R.id.chartDelete -> {
                    // In create mode the chart exists only in the adapter, so it is dropped
                    // locally with no confirmation or request. In edit mode only a ChartEdit row
                    // gets the confirmation dialog and the deleteBoardChart request; any other
                    // item type is ignored.
                    if (viewModel.isAdd()) {
                        this.removeChart(p)
                    } else if (item is ChartEdit) {
                        confirmDeleteChart(item, p)
                    }
                }

                else -> {
                    // Every other clicked view opens the option choice, but only for ChartOption
                    // rows; other rows do nothing.
                    if (item is ChartOption) {
                        showBottomOption(item, p)
                    }
                }
            }
        }
    }

    /**
     * Sends the name, remark and charts collected in the adapter. Each Observer here takes three
     * lambdas: the first calls onLoadFinished and returns false, the second shows the
     * loading_request indicator, and the third handles success. Save is the only caller, so this
     * runs in both modes.
     */
    private fun addUserBoard() {
        viewModel.addUserBoard(
            boardAdapter.addHead.name,
            boardAdapter.addHead.remark,
            boardAdapter.getCharts(),
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoadingById(R.string.loading_request, false)
                },
                {
                    onLoadFinished()
                    toast(R.string.common_tips_create_success)
                    val refreshBoardList = EventRefreshBoardList()
                    // If an entry for this event class exists, postValue delivers the event to its
                    // observers on the main thread. Otherwise a new MutableLiveData is stored that
                    // already holds the event, so a screen that starts observing later still
                    // receives it as the current LiveData value.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList>?)
                            ?.postValue(refreshBoardList)
                    } else {
                        val data = MutableLiveData<EventRefreshBoardList>()
                        data.value = refreshBoardList
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                    }
                    // Same publish step for EventRefreshHomeBoard, done after the board-list
                    // event.
                    val refreshHomeBoard = EventRefreshHomeBoard()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshHomeBoard::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] as MutableLiveData<EventRefreshHomeBoard>?)
                            ?.postValue(refreshHomeBoard)
                    } else {
                        val data = MutableLiveData<EventRefreshHomeBoard>()
                        data.value = refreshHomeBoard
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] = data
                    }
                    // Leaves the screen only after the success toast and both refresh events have
                    // been issued.
                    onBackPressed()
                }
            )
        )
    }

    /**
     * Deletes one chart of a saved board by chart.board_chart_id. The row at position is removed
     * only in the success callback, so a failed request leaves the list as it was; after removal
     * the board list is told to refresh.
     */
    private fun deleteChart(chart: ChartEdit, position: Int) {
        viewModel.deleteBoardChart(
            chart.board_chart_id,
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoadingById(R.string.loading_request, false)
                },
                {
                    onLoadFinished()
                    boardAdapter.removeChart(position)
                    val refreshBoardList = EventRefreshBoardList()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList>?)
                            ?.postValue(refreshBoardList)
                    } else {
                        val data = MutableLiveData<EventRefreshBoardList>()
                        data.value = refreshBoardList
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                    }
                }
            )
        )
    }

    /**
     * In create mode the new name goes straight into the adapter header, with no request and no
     * check for an unchanged value. In edit mode an unchanged name returns early. Otherwise
     * updateName runs, and viewModel.name is replaced only on success, so a failed request keeps
     * the old name as the baseline. Example: saved "A", user confirms "A", nothing happens; user
     * confirms "B", a request is sent, then name becomes "B" and the board list refreshes. An
     * empty string is accepted like any other value.
     */
    private fun setName(content: String) {
        if (viewModel.isAdd()) {
            boardAdapter.setBoardName(content)
        } else {
            val oldName = viewModel.name
            if (oldName == content) {
                return
            }
            viewModel.updateName(
                content,
                Observer(
                    {
                        onLoadFinished()
                        false
                    },
                    {
                        showLoadingById(R.string.loading_request, false)
                    },
                    {
                        onLoadFinished()
                        viewModel.name = content
                        boardAdapter.setBoardName(content)
                        val refreshBoardList = EventRefreshBoardList()
                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList>?)
                                ?.postValue(refreshBoardList)
                        } else {
                            val data = MutableLiveData<EventRefreshBoardList>()
                            data.value = refreshBoardList
                            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                        }
                    }
                )
            )
        }
    }

    /**
     * Same flow as setName for the remark: local only in create mode, an early return when equal
     * to viewModel.remark, and viewModel.remark and the header change only after updateRemark
     * succeeds.
     */
    private fun setRemark(content: String) {
        if (viewModel.isAdd()) {
            boardAdapter.setBoardRemark(content)
        } else {
            val oldRemark = viewModel.remark
            if (oldRemark == content) {
                return
            }
            viewModel.updateRemark(
                content,
                Observer(
                    {
                        onLoadFinished()
                        false
                    },
                    {
                        showLoadingById(R.string.loading_request, false)
                    },
                    {
                        onLoadFinished()
                        viewModel.remark = content
                        boardAdapter.setBoardRemark(content)
                        val refreshBoardList = EventRefreshBoardList()
                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList>?)
                                ?.postValue(refreshBoardList)
                        } else {
                            val data = MutableLiveData<EventRefreshBoardList>()
                            data.value = refreshBoardList
                            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                        }
                    }
                )
            )
        }
    }

    /**
     * 农场地区,单独进行处理
     */
    private fun showRegionPicker(chart: ChartEdit, item: ChartOption, position: Int) {
        // Routes by the option's field. "country" opens the country list. "city" needs a country
        // value already stored in chart.option, read through getOptionsValue; it then opens the
        // three-level area list for "cn" and a flat list loaded for that country value otherwise.
        // Any other field opens nothing, and showBottomOption has already returned for these
        // charts.
        val field = item.field
        if (field == "country") {
            showCountryPicker(chart, item, position)
        } else if (field == "city") {
            val country = viewModel.getOptionsValue(chart.option, "country")
            // A null or empty country means the country must be picked first, so only a toast is
            // shown and no request is made.
            if (country.isNullOrEmpty()) {
                toast(R.string.farm_hint_please_select_farm_country)
                return
            }
            if (country == "cn") {
                showChinaAreaPicker(chart, item, position)
            } else {
                showForeignAreaPicker(country, chart, item, position)
            }
        }
    }

    /**
     * path is the country value. The loaded list is passed to saveForeignRegion under the same
     * path and then shown by showTownPicker. The loading indicator here uses showLoading(null,
     * false) rather than a string resource.
     */
    private fun showForeignAreaPicker(
        path: String,
        chartEdit: ChartEdit,
        option: ChartOption,
        position: Int
    ) {
        viewModel.getForeignRegion(
            path,
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoading(null, false)
                },
                {
                    onLoadFinished()
                    viewModel.saveForeignRegion(path, it)
                    showTownPicker(it, chartEdit, option, position)
                }
            )
        )
    }

    /**
     * 显示国家选择器
     */
    private fun showCountryPicker(chart: ChartEdit, item: ChartOption, position: Int) {
        val countries = viewModel.countries
        // The callback's first index, options1, indexes countries; the other three arguments are
        // ignored.
        val pvOptions = com.bigkoo.pickerview.b.a(
            requiredContext,
            e_2 { options1, _, _, _ ->
                val country = countries[options1]
                val value = ChartOptionValue(
                    country.name,
                    country.code,
                    country.name
                )
                // Clearing happens only in create mode. When the picked code differs from
                // item.value_api, the row at position + 1 is cleared if it is a ChartOption whose
                // field is "city". This relies on the city row sitting directly below the country
                // row; otherwise nothing is cleared. In edit mode the new country is set only
                // locally, with no updateChartOption call.
                if (viewModel.isAdd()) {
                    // 国家发生变化,清除地区
                    if (item.value_api != value.value_api) {
                        val city = boardAdapter.N(position + 1)
                        if (city is ChartOption) {
                            if (city.field == "city") {
                                city.setValue(null as ChartOptionValue?)
                                boardAdapter.F(position + 1)
                            }
                        }
                    }
                }
                item.setValue(value)
                boardAdapter.F(position)
            }
        ).apply {
            p(getString(R.string.board_title_select_country))
            h(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_config_color_chart_line
                )
            )
            o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            g(18)
        }.a<Any>()
        pvOptions.A(countries)
        // Preselects the country whose code equals item.value_api, the last match winning. With no
        // match, for example before any country is chosen, index 0 is passed to C.
        var select = 0
        countries.forEachIndexed { index, country ->
            if (country.code == item.value_api) {
                select = index
            }
        }
        pvOptions.C(select)
        pvOptions.v()
    }

    /**
     * Entry point for tapping an option row. findParentChart locates the chart that owns the row.
     * If its chart_id is 3 or 4, the row goes to showRegionPicker, and the return inside let ends
     * this method. Otherwise the option's own list is used, loaded first when it is null or empty.
     */
    private fun showBottomOption(option: ChartOption, position: Int) {
        val chart = boardAdapter.findParentChart(option, position)
        chart?.let {
            if (it.chart_id == 3 || it.chart_id == 4) {
                showRegionPicker(it, option, position)
                return
            }
        }
        val options = option.options
        if (options.isNullOrEmpty()) {
            // Requests the list with option.chartId and the field ("" when the field is null),
            // then stores the result in option.online. A null or empty result only shows
            // common_empty_tips. A non-empty one calls showBottomOption again with the same
            // arguments, so the emptiness check above runs once more.
            viewModel.getChartParamOptionList(
                option.chartId,
                option.field.orEmpty(),
                Observer(
                    {
                        onLoadFinished()
                        false
                    },
                    {
                        showLoadingById(R.string.loading_request, false)
                    },
                    {
                        onLoadFinished()
                        option.online = it
                        if (it.isNullOrEmpty()) {
                            toast(R.string.common_empty_tips)
                        } else {
                            showBottomOption(option, position)
                        }
                    }
                )
            )
        } else {
            val pvOptions = com.bigkoo.pickerview.b.a(
                context,
                e_2 { options1, _, _, _ ->
                    val value = options[options1]
                    // Create mode, or picking the value already set, updates only the local row.
                    // In edit mode a different value goes to updateChartOption for the chart found
                    // by option.chartId, and nothing happens if that chart is not a ChartEdit.
                    // Example: option.value "x", picking "x" stays local; picking "y" sends a
                    // request and then reloads.
                    if (viewModel.isAdd() || option.value == value.value) {
                        option.setValue(value)
                        boardAdapter.F(position)
                    } else {
                        val chart1 = boardAdapter.findChartById(option.chartId)
                        if (chart1 is ChartEdit) {
                            updateChartOption(chart1, option, value)
                        }
                    }
                }
            ).apply {
                p(getString(R.string.board_title_select_option, option.titleShow))
                h(
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_bg_color
                    )
                )
                o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                g(20)
            }.a<ChartOptionValue>()
            val tvTitle = pvOptions.i(R.id.tvTitle) as TextView
            // Shrink the title when it wraps onto more than one line
            tvTitle.post {
                // lineCount is known only after the TextView has been laid out, which is why this
                // check is posted instead of run right after the dialog is built.
                if (tvTitle.lineCount > 1) {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
            }
            pvOptions.A(options)
            // Preselects the entry whose value equals option.value. With no current value nothing
            // is preselected; if several entries match, C is called for each of them in order.
            option.value?.let {
                options.forEachIndexed { index, optionValue ->
                    if (optionValue.value == it) {
                        pvOptions.C(index)
                    }
                }
            }
            pvOptions.v()
        }
    }

    /**
     * Sends one option change for a saved board. On success the whole chart list is fetched again
     * through loadData rather than the single row being patched, so the adapter shows what was
     * stored.
     */
    private fun updateChartOption(chart: ChartEdit, item: ChartOption, option: ChartOptionValue) {
        viewModel.updateChartOption(
            chart,
            item,
            option,
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoadingById(R.string.loading_request, false)
                },
                {
                    onLoadFinished()
                    loadData()
                }
            )
        )
    }

    /**
     * Loads the region tree through getChinaRegion, passes it to saveChinaRegion, then opens
     * showCityPicker; the loading indicator uses showLoading(null, false).
     */
    private fun showChinaAreaPicker(chartEdit: ChartEdit, option: ChartOption, position: Int) {
        viewModel.getChinaRegion(
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoading(null, false)
                },
                {
                    onLoadFinished()
                    viewModel.saveChinaRegion(it)
                    showCityPicker(it, chartEdit, option, position)
                }
            )
        )
    }

    /**
     * Builds three nested lists for a three-level choice: regions for the first level, cities
     * holding one list per province, and towns holding one list per city per province. A null
     * regions list shows nothing.
     */
    private fun showCityPicker(
        regions: List<ChinaRegion>?,
        chartEdit: ChartEdit,
        option: ChartOption,
        position: Int
    ) {
        if (regions != null) {
            val cities = ArrayList<List<Any>>()
            val towns = ArrayList<List<List<Any>>>()
            // These indices stay -1 unless some town's coordinate equals option.value_api; then
            // they hold that town's province, city and town positions, the last match winning.
            var provinceIndex = -1
            var cityIndex = -1
            var townIndex = -1
            regions.forEachIndexed { index, region ->
                val children = region.children
                if (children != null) {
                    cities.add(children.toMutableList())
                    val cityTowns = arrayListOf<List<Any>>()
                    children.forEachIndexed { index2, city ->
                        city.children?.let {
                            cityTowns.add(it.toMutableList())
                            it.forEachIndexed { index3, town ->
                                if (town.coordinate == option.value_api) {
                                    provinceIndex = index
                                    cityIndex = index2
                                    townIndex = index3
                                }
                            }
                        }
                    }
                    towns.add(cityTowns)
                }
            }
            // options1, options2 and options3 index regions, cities and towns in turn. The label
            // is joined with '-' and drops a repeated level. Example: province "P", city "P", town
            // "T" gives "P-T"; province "P", city "C", town "C" gives "P-C"; three different names
            // give "P-C-T". The town's coordinate is passed as the second value.
            val build = e_2 { options1, options2, options3, _ ->
                val region = regions[options1]
                val province = region.pickerViewText
                val city = (cities[options1][options2] as ChinaCity).pickerViewText
                val town = towns[options1][options2][options3] as Town
                val areaBuilder = StringBuilder()
                if (province == city) {
                    areaBuilder.append(city).append('-').append(town.pickerViewText)
                } else if (city == town.pickerViewText) {
                    areaBuilder.append(province).append('-').append(city)
                } else {
                    areaBuilder.append(province).append('-')
                        .append(city).append('-')
                        .append(town.pickerViewText)
                }
                val area = areaBuilder.toString()
                val value = ChartOptionValue(
                    area,
                    town.coordinate,
                    area
                )
                // Same rule as the option list: a local update in create mode or when option.value
                // already equals the built label; otherwise updateChartOption with this chart.
                if (viewModel.isAdd() || option.value == value.value) {
                    option.setValue(value)
                    boardAdapter.F(position)
                } else {
                    updateChartOption(chartEdit, option, value)
                }
            }
            val pvOptions = com.bigkoo.pickerview.b.a(
                requiredContext,
                build
            ).apply {
                p(getString(R.string.board_title_select_city))
                h(
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_config_color_chart_line
                    )
                )
                o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                g(18)
            }.a<Any>()
            pvOptions.B(regions, cities, towns)
            // Without a matching town the indices are not used and D is not called.
            if (townIndex != -1) {
                pvOptions.D(provinceIndex, cityIndex, townIndex)
            }
            pvOptions.v()
        }
    }

    /**
     * Flat list for places loaded by showForeignAreaPicker; null towns shows nothing. The town
     * whose coordinate equals option.value_api is preselected, the last match winning, and C is
     * skipped when select stays -1. A confirmed pick follows the same local-or-updateChartOption
     * rule, comparing option.value with the town's pickerViewText.
     */
    private fun showTownPicker(towns: List<Town>?, chartEdit: ChartEdit, option: ChartOption, position: Int) {
        if (towns != null) {
            val build = com.bigkoo.pickerview.b.a(
                requiredContext,
                e_2 { options1, _, _, _ ->
                    val town = towns[options1]
                    val value = ChartOptionValue(
                        town.pickerViewText,
                        town.coordinate,
                        town.pickerViewText
                    )
                    if (viewModel.isAdd() || option.value == value.value) {
                        option.setValue(value)
                        boardAdapter.F(position)
                    } else {
                        updateChartOption(chartEdit, option, value)
                    }
                }
            ).apply {
                p(getString(R.string.board_title_select_city))
                h(
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_config_color_chart_line
                    )
                )
                o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                g(18)
            }.a<Town>()
            build.A(towns)
            var select = -1
            towns.forEachIndexed { index, town ->
                if (town.coordinate == option.value_api) {
                    select = index
                }
            }
            if (select != -1) {
                build.C(select)
            }
            build.v()
        }
    }

    /**
     * Asks before deleting a chart from a saved board. Cancel only dismisses the dialog. Delete
     * dismisses first and then calls deleteChart with the same chart and position.
     */
    private fun confirmDeleteChart(chart: ChartEdit, position: Int) {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setMessage(R.string.board_tips_confirm_delete_chart_from_group)
        builder.addAction(
            0,
            R.string.common_btn_cancel,
            0
        ) { dialog, _ ->
            dialog.dismiss()
        }
        builder.addAction(
            0,
            R.string.common_btn_delete,
            0
        ) { dialog, _ ->
            dialog.dismiss()
            deleteChart(chart, position)
        }
        builder.create().show()
    }

    /**
     * Text dialog for the board name, prefilled from boardAdapter.addHead.name. Both buttons hide
     * the keyboard before dismissing, and touching outside does not close the dialog, so it ends
     * only through a button. Confirm passes whatever was typed, empty text included, to setName.
     */
    private fun showBoardNameDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(R.string.board_create_title_board_name)
        builder.setPlaceholder(R.string.board_create_hint_input_board_name)
        builder.setInputType(1)
        builder.addAction(R.string.common_btn_cancel) { dialog, _ ->
            com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input))
            dialog.dismiss()
        }
        builder.addAction(R.string.common_btn_sure) { dialog, _ ->
            val edtInput = dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)
            com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(edtInput)
            val name = edtInput?.text.toString()
            setName(name)
            dialog.dismiss()
        }
        builder.setCanceledOnTouchOutside(false)
        val dialog = builder.create()
        val edtInput = dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)
        val name = boardAdapter.addHead.name
        edtInput?.setText(name)
        // The 10-character filter is set after setText, so a longer existing name is shown in full
        // and only further typing is limited.
        edtInput?.filters = arrayOf(InputFilter.LengthFilter(10))
        // Puts the cursor at the end of the name, capped at 10: a 6-character name places it at 6
        // and a 12-character name at 10. The value never exceeds the text length, so setSelection
        // gets a valid index.
        val selection = if (name.length <= 10) {
            name.length
        } else {
            10
        }
        edtInput?.setSelection(selection)
        dialog.show()
    }

    /**
     * Same dialog as showBoardNameDialog, but for the remark: it is prefilled from addHead.remark,
     * has a 20-character limit, and sends the result to setRemark.
     */
    private fun showBoardRemarkDialog() {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(R.string.board_create_title_remark)
        builder.setPlaceholder(R.string.board_create_hint_input_remark)
        builder.setInputType(1)
        builder.addAction(R.string.common_btn_cancel) { dialog, _ ->
            com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input))
            dialog.dismiss()
        }
        builder.addAction(R.string.common_btn_sure) { dialog, _ ->
            val edtInput = dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)
            com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(edtInput)
            val remark = edtInput?.text.toString()
            setRemark(remark)
            dialog.dismiss()
        }
        builder.setCanceledOnTouchOutside(false)
        val dialog = builder.create()
        val edtInput = dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)
        val remark = boardAdapter.addHead.remark
        edtInput?.setText(remark)
        edtInput?.filters = arrayOf(InputFilter.LengthFilter(20))
        // Example: a 25-character remark keeps all 25 characters, and the cursor is placed at 20.
        val selection = if (remark.length <= 20) {
            remark.length
        } else {
            20
        }
        edtInput?.setSelection(selection)
        dialog.show()
    }

    /**
     * Inflated with a null parent and attachToRoot set to false, which is what the InflateParams
     * suppression covers.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_edit_or_create_board,
            null,
            false
        )
        return binding.root
    }

    /**
     * Fills boardId, name and remark in the view model from the arguments, defaulting to 0 and
     * empty strings, before anything else reads them. It then sets the toolbar, wires back and
     * save, attaches the adapter, and registers two observers tied to this fragment's lifecycle.
     */
    override fun initView() {
        viewModel.boardId = arguments?.getInt("BOARD_ID", 0) ?: 0
        viewModel.name = arguments?.getString("BOARD_NAME", "").orEmpty()
        viewModel.remark = arguments?.getString("BOARD_REMARK", "").orEmpty()
        binding.apply {
            toolbar.showBottomLine()
            tvToolbarTitle.text = getString(
                if (viewModel.isAdd()) {
                    R.string.board_pager_create_board
                } else {
                    R.string.board_pager_edit_board
                }
            )
            tvToolbarTitle.autoSizeTitle()
            back = Tap({
                popBackStack()
            })
            // Save goes to addUserBoard in either mode; isAdd is also handed to the binding for
            // the layout to use.
            save = Tap({
                addUserBoard()
            })
            isAdd = viewModel.isAdd()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = boardAdapter
        }
        // Adds each non-null ChartEdit from the registry to the adapter, then resets the stored
        // value to null. LiveData hands its current value to any observer that starts observing,
        // so without the reset the same chart would be added again on a later registration. The
        // observer ignores the null it sets.
        val chartEditObserver = androidx.lifecycle.Observer<ChartEdit?> {
            if (it != null) {
                boardAdapter.addChart(it)
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(ChartEdit::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[ChartEdit::class.java] as MutableLiveData<ChartEdit?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<ChartEdit?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[ChartEdit::class.java] = data
                }
            }
        }
        // Observes the existing entry if there is one. Otherwise it creates an empty entry,
        // observes it, and stores it, so a later publisher finds it with containsKey and posts to
        // it.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(ChartEdit::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[ChartEdit::class.java] as MutableLiveData<ChartEdit?>?)
                ?.observe(this, chartEditObserver)
        } else {
            val data = MutableLiveData<ChartEdit?>()
            data.observe(this, chartEditObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[ChartEdit::class.java] = data
        }
        // On an EventRefreshEditBoard it tells the board list to refresh, reloads this board
        // through loadData, then clears the stored event to null for the same reason as the
        // ChartEdit entry.
        val refreshEditBoardObserver = androidx.lifecycle.Observer<EventRefreshEditBoard?> {
            if (it != null) {
                val refreshBoardList = EventRefreshBoardList()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList>?)
                        ?.postValue(refreshBoardList)
                } else {
                    val data = MutableLiveData<EventRefreshBoardList>()
                    data.value = refreshBoardList
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                }
                loadData()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshEditBoard::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshEditBoard::class.java] as MutableLiveData<EventRefreshEditBoard?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshEditBoard?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshEditBoard::class.java] = data
                }
            }
        }
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshEditBoard::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshEditBoard::class.java] as MutableLiveData<EventRefreshEditBoard?>?)
                ?.observe(this, refreshEditBoardObserver)
        } else {
            val data = MutableLiveData<EventRefreshEditBoard?>()
            data.observe(this, refreshEditBoardObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshEditBoard::class.java] = data
        }
    }

    /**
     * The arguments are read in initView, so nothing is done here.
     */
    override fun onReceiveArguments(bundle: Bundle?) {

    }

    /**
     * onPageEnd here and onPageStart in onResume mark each period this screen is shown, tracked
     * under the class's simple name in Umeng analytics.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBICreateOrEditBoardFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBICreateOrEditBoardFragment::class.java.simpleName)
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    /**
     * Does nothing in create mode. In edit mode it first writes viewModel.name and remark into the
     * header, then fetches the chart list and replaces the adapter's charts on success.
     * updateChartOption and the refresh-edit observer both rely on this to bring the list back in
     * line after a change.
     */
    override fun loadData() {
        if (viewModel.isAdd()) {
            return
        }
        boardAdapter.setBoardName(viewModel.name)
        boardAdapter.setBoardRemark(viewModel.remark)
        viewModel.getBoardChartList(
            Observer(
                {
                    onLoadFinished()
                    false
                },
                {
                    showLoadingById(R.string.loading_request, false)
                },
                {
                    onLoadFinished()
                    boardAdapter.setCharts(it)
                }
            )
        )
    }
}
