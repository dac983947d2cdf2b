/*
 * Shows the full view of one board chart, picked by board id and name from the arguments. initView
 * observes the shared EventChart LiveData in LiveDataRegistry. Each non-null event stores the
 * chart bean and cached statistics in ChartDetailViewModel, rebuilds the chart area
 * (refreshChartView) and the option tabs (setupOptionTabs), then resets the event to null. A bean
 * whose layout matches one of the three chart views is drawn there; any other bean gets a
 * ViewPager of NBIChartDetailRefreshFragment pages and a count tab strip, which those pages update
 * through onTotalCountUpdated. Tapping an option tab opens a picker, and a changed value goes
 * through applyOptionValue, which refreshes tabs, chart, pages and the board.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.android.material.tabs.TabLayout
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.mvp.presenter.ChartPresenter
import com.alvatec.farmuser.mvp.view.ChartDataSource
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartOptionValue
import com.alvatec.farmuser.data.ChinaCity
import com.alvatec.farmuser.data.ChinaRegion
import com.alvatec.farmuser.data.DeviceStatistic
import com.alvatec.farmuser.data.EventChart
import com.alvatec.farmuser.data.EventChartRefresh
import com.alvatec.farmuser.data.EventRefreshBoard
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.TaskStatistic
import com.alvatec.farmuser.data.Town
import com.alvatec.farmuser.data.autoSizeTitle
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import com.alvatec.farmuser.data.viewmodel.board.ChartDetailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.base.FragmentListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.chart.NBIChartBaseView
import com.alvatec.farmuser.widget.chart.NBIHorizontalChart
import com.alvatec.farmuser.widget.chart.NBILineChart
import com.alvatec.farmuser.widget.chart.NBIVerticalBarChart
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements UpdateTotalCountListener so the pager pages built in setupChartPager can push their
 * current and total counts back into the count tab strip.
 */
class NBIChartDetailFragment : NBIBaseFragment(), BaseView, NBIChartDetailRefreshFragment.UpdateTotalCountListener,
    ChartDataSource {
    @BindView(R.id.toolbar)
    lateinit var toolBar: View
    @BindView(R.id.tv_cancel)
    lateinit var backUp: ImageView
    @BindView(R.id.tv_toolbar_title)
    lateinit var toolBarTitle: TextView

    // 图表对象
    @BindView(R.id.lineChart)
    lateinit var mLineChart: NBILineChart
    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout
    // 水平柱形图
    @BindView(R.id.horizontalChart)
    lateinit var mHorizontalChart: NBIHorizontalChart
    // 垂直柱形图
    @BindView(R.id.verticalChart)
    lateinit var mVerticalBarChart: NBIVerticalBarChart

    @BindView(R.id.viewPager)
    lateinit var mViewPager: ViewPager
    @BindView(R.id.countTabLayout)
    lateinit var mCountTabLayout: TabLayout
    @BindView(R.id.container)
    lateinit var mFlContainer: FrameLayout
    @BindView(R.id.countTabLayoutContainer)
    lateinit var mCountTabLayoutContainer: FrameLayout

    /**
     * Created and attached in initView; it is built with this fragment both as context owner and
     * as its view.
     */
    private var chartPresenter: ChartPresenter? = null
    /**
     * setupChartPager appends the pager pages here, and applyOptionValue forwards every bean
     * change to each NBIChartDetailRefreshFragment in this list.
     */
    private val fragments = ArrayList<NBIBaseFragment>()
    /**
     * Null whenever the bean's itemLayoutId matches none of the three chart layouts; in that case
     * refreshChartView takes the pager path instead of drawing a chart.
     */
    private var currentChart: NBIChartBaseView? = null
    /**
     * Holds the chart bean, its cache, board id/name and the option/region loading calls that
     * every picker and refresh path in this fragment reads.
     */
    private val chartDetailViewModelLazy by viewModel<ChartDetailViewModel>()
    /**
     * Given to the chart views as their model; initView copies the board id into it so both view
     * models refer to the same board.
     */
    private val boardDataViewModelLazy by viewModel<BoardDataViewModel>()
    /**
     * Public read-only access to the option tab strip; showCountryPicker uses it to relabel the
     * first tab after a country is picked.
     */
    val tabLayout: TabLayout
        get() = mTabLayout

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null root, which is why InflateParams is suppressed; ButterKnife.bind
        // must run before any @BindView field is touched.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_chart_detail, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * When the count strip is already visible, only the texts inside the existing tab views
     * change; otherwise showCountTabs builds the visible state, but only if the page says it uses
     * the pager. A unit of "-1" keeps the old unit label: current "12", total "30", unit "-1"
     * gives tab 0 "12" under its previous title and tab 1 "30".
     */
    override fun onTotalCountUpdated(
        current: String,
        total: String,
        currentUnit: String,
        useViewPager: Boolean
    ) {
        if (mCountTabLayoutContainer.visibility == View.VISIBLE) {
            mCountTabLayout.getTabAt(0)?.customView?.apply {
                findViewById<TextView>(R.id.totalCount).text = current
                if ("-1" != currentUnit) {
                    findViewById<TextView>(R.id.totalUnit).text = currentUnit
                }
            }
            mCountTabLayout.getTabAt(1)?.customView?.apply {
                findViewById<TextView>(R.id.totalCount).text = total
            }
        } else if (useViewPager) {
            kd("这$current,$total,$currentUnit")
            showCountTabs(current, total, currentUnit)
        }
    }

    @SuppressLint("InflateParams")
    override fun initView() {
        // Missing arguments fall back to id 0 and an empty name.
        chartDetailViewModelLazy.boardId = arguments?.getInt("BOARD_CHART_ID", 0) ?: 0
        chartDetailViewModelLazy.boardName = arguments?.getString("BOARD_NAME", "") ?: ""
        arguments?.getInt("POSITION", -1)
        boardDataViewModelLazy.boardId = chartDetailViewModelLazy.boardId
        chartPresenter = ChartPresenter(requiredContext, this)
        chartPresenter!!.attachView(this)
        mTabLayout.setVisibility(View.VISIBLE)
        backUp.setOnClickListener {
            onBackPressed()
        }
        // Handles one chart event at a time; null values are ignored, which lets the reset at the
        // end mark an event as consumed.
        val eventChartObserver = androidx.lifecycle.Observer<Any?> {
            if (it != null) {
                val eventChart: EventChart = it as EventChart
                // Only beans without a chart-view layout use the pager pages, so only those are
                // re-sent to the pages as an EventChartRefresh.
                if (eventChart.bean.itemLayoutId() !in listOf(
                        R.layout.item_view_chart_vertical,
                        R.layout.item_view_chart_line,
                        R.layout.item_view_chart_horizontal
                    )
                ) {
                    val refresh = EventChartRefresh(
                        eventChart.cache,
                        eventChart.bean
                    )
                    // Registry pattern used throughout: an existing LiveData gets postValue, which
                    // delivers on the main thread later; otherwise a new one is created with value
                    // set at once, so an observer registered later still receives it as the latest
                    // value.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventChartRefresh::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventChartRefresh::class.java] as MutableLiveData<Any?>?)
                            ?.postValue(refresh)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = refresh
                        LiveDataRegistry.INSTANCE.liveDataCache[EventChartRefresh::class.java] = data
                    }
                }
                // Bean and cache must be stored before refreshChartView and setupOptionTabs, since
                // both read them from the view model.
                chartDetailViewModelLazy.bean = eventChart.bean
                chartDetailViewModelLazy.cache = eventChart.cache
                refreshChartView()
                setupOptionTabs()
                // Clearing the event to null keeps the same EventChart from being handled again
                // when this observer is re-attached.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventChart::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<Any?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] = data
                }
            }
        }
        // The observer is tied to this fragment's lifecycle; a value already held by the registry
        // LiveData is delivered once the fragment is started.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventChart::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] as MutableLiveData<Any?>?)
                ?.observe(this, eventChartObserver)
        } else {
            val data = MutableLiveData<Any?>()
            data.observe(this, eventChartObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] = data
        }
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    /**
     * Paired with onPageStart in onResume so each visible period of this page is reported as one
     * span under the class's simple name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIChartDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIChartDetailFragment::class.java.simpleName)
    }

    @SuppressLint("InflateParams")
    private fun updateCountTabs() {
        // Two tabs are added only when the strip is empty, so repeated calls reuse the existing
        // tabs.
        if (mCountTabLayout.tabCount < 1) {
            mCountTabLayout.addTab(mCountTabLayout.newTab())
            mCountTabLayout.addTab(mCountTabLayout.newTab())
        }

        val deviceStatistic = chartDetailViewModelLazy.cache
        // The cache is trusted only when its key equals the key built from the current options; a
        // stale or missing cache leaves every value at "N/A".
        val isValid = deviceStatistic != null && chartDetailViewModelLazy.getParamsKey(chartDetailViewModelLazy.bean.option) == deviceStatistic.first
        val view1Title: Int
        val totalCount1: String
        val totalCount2: String
        if (isValid) {
            kd("命中缓存 ，使用缓存")
            when (val data = deviceStatistic?.second) {
                is DeviceStatistic -> {
                    // Counts are list sizes: with total_list of 10 items, work_list of 4 and
                    // device_type "3", tab 0 shows "4" under the watering title and tab 1 shows
                    // "10" under the total title.
                    totalCount1 = data.total_list?.size?.toString() ?: "N/A"
                    totalCount2 = data.work_list?.size?.toString() ?: "N/A"
                    view1Title = when (chartDetailViewModelLazy.getOptionsValue(
                        chartDetailViewModelLazy.bean.option,
                        "device_type"
                    )) {
                        "1" -> R.string.board_title_device_alarm
                        "3" -> R.string.board_title_device_watering
                        "5" -> R.string.board_title_device_open
                        else -> R.string.board_title_device_total
                    }
                }
                is TaskStatistic -> {
                    // For task statistics, tab 0 shows the finished count with the farming-finish
                    // title and tab 1 shows the total.
                    totalCount1 = data.count_total_list?.total?.toString() ?: "N/A"
                    totalCount2 = data.count_total_list?.finished?.toString() ?: "N/A"
                    view1Title = R.string.board_title_farming_finish
                }
                else -> {
                    totalCount1 = "N/A"
                    totalCount2 = "N/A"
                    view1Title = R.string.board_title_device_total
                }
            }
        } else {
            totalCount1 = "N/A"
            totalCount2 = "N/A"
            view1Title = R.string.board_title_device_total
        }


        // A fresh tab view is inflated on every call and replaces the previous custom view; note
        // that tab 0 carries totalCount2 and tab 1 carries totalCount1.
        mCountTabLayout.getTabAt(0)?.apply {
            val view = LayoutInflater.from(requiredContext).inflate(R.layout.item_tab_count_statistics, null)
            view.findViewById<TextView>(R.id.totalCount).text = totalCount2
            view.findViewById<TextView>(R.id.totalUnit).setText(view1Title)
            setCustomView(view)
        }
        mCountTabLayout.getTabAt(1)?.apply {
            val view = LayoutInflater.from(requiredContext).inflate(R.layout.item_tab_count_statistics, null)
            view.findViewById<TextView>(R.id.totalCount).text = totalCount1
            view.findViewById<TextView>(R.id.totalUnit).setText(R.string.board_title_device_total)
            setCustomView(view)
        }
        // The strip is hidden whenever totalCount1 is "N/A", and the pager's top margin is 64dp
        // only while the strip shows, so the pager sits directly below it.
        mCountTabLayoutContainer.setVisibility(if ("N/A" == totalCount1) View.GONE else View.VISIBLE)
        val layoutParams = mViewPager.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = if ("N/A" == totalCount1) 0 else QMUIDisplayHelper.dp2px(requiredContext, 64)
    }

    @SuppressLint("InflateParams")
    private fun setupOptionTabs() {
        // Tabs and listeners are cleared first so that rebuilding after every option change
        // neither duplicates tabs nor stacks listeners.
        mTabLayout.removeAllTabs()
        mTabLayout.clearOnTabSelectedListeners()
        // Counts the tabs actually added, which can lag behind the option index once options are
        // skipped.
        var index = 0

        // A null or empty option list returns early, leaving the strip empty and without a
        // selection listener.
        chartDetailViewModelLazy.bean.option?.run {
            if (this.isEmpty()) {
                return
            }
        } ?: return
        for ((optionIndex, it) in chartDetailViewModelLazy.bean.option!!.withIndex()) {
            // Chart 11 gets no tab for its task_type option; each tab holds its option's index.
            if (it.field == "task_type" && chartDetailViewModelLazy.bean.chart_id == 11) {
                continue
            }
            // The tab label is the option's content, or its title_show while the content is still
            // empty.
            val contentText = if (it.content.isEmpty()) it.title_show else it.content
            // The tag keeps the option's position in the full list, so the listener finds the
            // right option even after skipped entries. For chart 11 with options [greenhouse_id,
            // task_type, date], the two tabs carry tags 0 and 2.
            mTabLayout.addTab(mTabLayout.newTab().setTag(optionIndex))
            mTabLayout.getTabAt(index++)?.apply {
                val inflate = LayoutInflater.from(requiredContext).inflate(R.layout.item_tab_right_icon, null)
                val view1 = inflate.findViewById<TextView>(R.id.text1)
                // The length limit is 16 or 8 characters depending on isAmerica, tightened to 10
                // or 6 when the bean has more than two options; skipped options still count toward
                // that size.
                var textLimit = if (chartDetailViewModelLazy.isAmerica()) 16 else 8
                if (chartDetailViewModelLazy.bean.option!!.size > 2) {
                    textLimit = if (chartDetailViewModelLazy.isAmerica()) 10 else 6
                }
                // The LengthFilter also applies to setText, so longer text is first cut to limit −
                // 1 characters plus "…". With a limit of 8, a 10-character label becomes 7
                // characters plus "…", exactly 8, which the filter lets through.
                val arrayOf = arrayOf<InputFilter>(InputFilter.LengthFilter(textLimit))
                view1.filters = arrayOf
                var text = contentText

                if (text != null) {
                    if (text.length > textLimit) {
                        text = StringBuilder(text).delete(textLimit - 1, text.length)
                            .append("…").toString()
                    }
                }

                view1.text = text

                setCustomView(inflate)
            }
        }
        // Added only after all tabs exist, because adding the first tab selects it and would
        // otherwise open a picker straight away.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
    }

    private fun setupChartPager() {
        // Farming boards get one page; the others get two, where page 0 is not the all-list page
        // and page 1 is.
        val pagerCount = if (chartDetailViewModelLazy.isFarming()) 1 else 2
        for (i in 0 until pagerCount) {
            val fragment = NBIChartDetailRefreshFragment()
            val bundle = bundleOf(
                "BOARD_CHART_ID" to chartDetailViewModelLazy.boardId,
                "BOARD_NAME" to chartDetailViewModelLazy.boardName,
                "KEY_BOARD_CHART_IS_ALL_LIST" to (chartDetailViewModelLazy.isFarming() || i != 0)
            )
            fragment.arguments = bundle
            // Each page reports its counts back to this fragment through onTotalCountUpdated.
            fragment.setUpdateTotalCountListener(this)
            fragments.add(fragment)
        }
        // setupWithViewPager binds the count tab strip to these pages, so selecting a count tab
        // switches the page.
        mViewPager.adapter = FragmentListAdapter(fragmentManager, fragments)
        mCountTabLayout.setupWithViewPager(mViewPager)
    }

    /**
     * Posted to the title view so that lineCount reflects the laid-out text; a title that wraps
     * onto more than one line is shrunk to 15sp.
     */
    private class TitleTextSizeRunnable(val textView: TextView) : Runnable {
        override fun run() {
            if (this.textView.lineCount > 1) {
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
        }

    }

    /**
     * Selecting and reselecting both open the picker, so tapping the current tab again reopens it.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            selectOptionAt(tab.tag as Int)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            selectOptionAt(tab.tag as Int)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * The index is the tab tag, i.e. the option's position in bean.option; a null entry at that
     * position does nothing.
     */
    private fun selectOptionAt(index: Int) {
        chartDetailViewModelLazy.bean.option?.let {
            it[index]?.let {
                showOptionSelector(it, index)
            }
        }
    }

    /**
     * Only "country" and "city" fields get a picker here. A city can be chosen only after a
     * country: with no country a hint is shown, "cn" opens the three-level China picker, and any
     * other code opens the flat town picker for that country.
     */
    private fun showRegionPicker(chartEdit: ChartEdit, option: ChartOption, index: Int) {
        when {
            option.field == "country" -> showCountryPicker(chartEdit, option, index)
            option.field == "city" -> {
                val country = chartDetailViewModelLazy.getOptionsValue(chartEdit.option, "country")
                if (country.isNullOrEmpty()) {
                    toast(R.string.farm_hint_please_select_farm_country)
                } else if (country == "cn") {
                    showChinaAreaPicker(chartEdit, option, index)
                } else {
                    showForeignAreaPicker(country, chartEdit, option, index)
                }
            }
        }
    }

    /**
     * Charts 3 and 4 use region pickers; every other chart picks from the option's own value list.
     */
    private fun showOptionSelector(c: ChartOption, index: Int) {
        when (chartDetailViewModelLazy.bean.chart_id) {
            3, 4 -> showRegionPicker(chartDetailViewModelLazy.bean, c, index)
            else -> {
                // With no local values, openOption loads them for the field. The result goes into
                // c.online, an empty result shows the empty hint, and otherwise this method calls
                // itself again, which re-checks c.options.
                if (c.options.isNullOrEmpty()) {
                    chartDetailViewModelLazy.openOption(
                        c.field ?: "",
                        Observer(
                            {
                                hideLoading()
                                false
                            },
                            { showLoadingDialog(null, true) },
                            {
                                hideLoading()
                                c.online = it
                                if (it.isNullOrEmpty()) {
                                    toast(R.string.common_empty_tips)
                                } else {
                                    showOptionSelector(c, index)
                                }
                            }
                        )
                    )
                } else {
                    val options = c.options!!
                    val pvOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { pos, _, _, _ ->
                        val selectedOption = options[pos]
                        // Re-picking the current value only resets it locally and reloads the
                        // chart, with no update call; a different value goes through
                        // applyOptionValue.
                        if (c.value == selectedOption.value) {
                            c.setValue(selectedOption)

                            currentChart?.loadData(true)//更新后刷新
                        } else {
                            applyOptionValue(chartDetailViewModelLazy.bean, c, selectedOption)
                        }
                    })
                        .p(getString(R.string.board_title_select_option, c.title_show))
                        .h(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
                        .o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                        .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                        .e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                        .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                        .d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                        .g(20)
                        .a<Any>()
                    // The view found by R.id.tvTitle is cast to TextView so TitleTextSizeRunnable
                    // can shrink it after layout.
                    val dialog = pvOptions.i(R.id.tvTitle) as TextView
                    dialog.post(TitleTextSizeRunnable(dialog))
                    pvOptions.A(options)
                    // 初始化选中项
                    c.value?.let {
                        // Every position whose value equals c.value is passed to C, so when values
                        // repeat the last match is passed last.
                        options.forEachIndexed { pos, option ->
                            if (option.value == it) {
                                pvOptions.C(pos)
                            }
                        }
                    }
                    pvOptions.v()
                }
            }
        }
    }

    /**
     * The region tree is stored through saveChinaRegion before the picker is built from it.
     */
    private fun showChinaAreaPicker(chartEdit: ChartEdit, option: ChartOption, index: Int) {
        chartDetailViewModelLazy.getChinaRegion(
            Observer(
                {
                    hideLoading()
                    false
                },
                {
                    showLoading(null, false)
                },
                {
                    hideLoading()
                    chartDetailViewModelLazy.saveChinaRegion(it)
                    onChinaRegionsLoaded(it, chartEdit, option, index)
                }
            )
        )
    }

    /**
     * Builds the nested lists the three-level picker needs: listProvince holds each province's
     * cities and listTown holds each city's towns. Provinces or cities whose children are null add
     * no entry.
     */
    private fun onChinaRegionsLoaded(data: List<ChinaRegion>?, chartEdit: ChartEdit, option: ChartOption, index: Int) {
        if (data == null) {
            return
        }
        val listProvince = ArrayList<List<ChinaCity>>()
        val listTown = ArrayList<List<List<Town>>>()

        var defaultProvinceIndex = -1
        var defaultCityIndex = -1
        var defaultDistrictIndex = -1

        data.forEachIndexed { provinceIndex, province ->
            val city = province.children
            if (city == null) {
                return@forEachIndexed
            }
            listProvince.add(city.toList())

            // 每一组地级城市的对应县级城市数组
            val listTownForProvinceIndex = ArrayList<List<Town>>()

            city.forEachIndexed { cityIndex, innerCity ->
                val town = innerCity.children
                if (town == null) {
                    return@forEachIndexed
                }
                listTownForProvinceIndex.add(town.toList())

                // The town whose coordinate equals the option's value_api supplies the preselected
                // province, city and district indices; a later match overwrites an earlier one.
                town.forEachIndexed { townIndex, innerTown ->
                    if (innerTown.coordinate == option.value_api) {
                        // 选中项三级索引
                        defaultProvinceIndex = provinceIndex
                        defaultCityIndex = cityIndex
                        defaultDistrictIndex = townIndex
                    }
                }
            }
            listTown.add(listTownForProvinceIndex)
        }
        OptionsPickerBuilder(requiredContext, OnOptionsSelectListener { provinceIndex, cityIndex, districtIndex, _ ->
            val provinceName = data[provinceIndex].pickerViewText
            val cityName = listProvince[provinceIndex][cityIndex].pickerViewText
            val districtInfo = listTown[provinceIndex][cityIndex][districtIndex]

            // Names are joined so repeated levels are not shown twice. Province "P", city "P",
            // district "D" gives "P-D"; province "P", city "C", district "C" gives "P-C";
            // otherwise "P-C-D".
            val title = when {
                provinceName == cityName -> {
                    "$cityName-${districtInfo.pickerViewText}"
                }
                cityName == districtInfo.pickerViewText -> {
                    "$provinceName-$cityName"
                }
                else -> {
                    "$provinceName-$cityName-${districtInfo.pickerViewText}"
                }
            }

            // The district's coordinate is the stored value; as with the list picker, an unchanged
            // value is set locally and a changed one goes through applyOptionValue.
            val value = ChartOptionValue(title, districtInfo.coordinate, title)
            if (option.value == value.value) {
                option.setValue(value)
            } else {
                applyOptionValue(chartDetailViewModelLazy.bean, option, value)
            }

        })
            .p(getString(R.string.board_title_select_city))
            .h(ContextCompat.getColor(requiredContext, R.color.app_config_color_chart_line))
            .o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(18)
            .a<Any>()
            .apply {
                // The typed region lists are passed on under unchecked casts to nested Any lists.
                B(data, listProvince as List<List<Any>>, listTown as List<List<List<Any>>>)
                // 初始化选中项
                if (defaultDistrictIndex != -1) {
                    D(defaultProvinceIndex, defaultCityIndex, defaultDistrictIndex)
                }
                v()
            }
    }

    /**
     * Picking a country sets the value locally without applyOptionValue and relabels only the
     * first tab with the option's content, or title_show when that is empty.
     */
    private fun showCountryPicker(chartEdit: ChartEdit, option: ChartOption, index: Int) {
        val list = chartDetailViewModelLazy.countries
        OptionsPickerBuilder(requiredContext, OnOptionsSelectListener { pos, _, _, _ ->
            val item = list[pos]
            val optionValue = ChartOptionValue(item.name, item.code, item.name)
            option.setValue(optionValue)
            tabLayout.getTabAt(0)?.let {
                it.customView?.run {
                    val text = findViewById<TextView>(R.id.text1) ?: return@run
                    text.text = if (option.content.isEmpty()) {
                        option.title_show
                    } else {
                        option.content
                    }
                }
            }
        })
            .p(getString(R.string.board_title_select_country))
            .h(ContextCompat.getColor(requiredContext, R.color.app_config_color_chart_line))
            .o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(18)
            .a<Any>()
            .apply {
                A(list)
                // 初始化选中项
                var selectIndex = 0
                list.forEachIndexed { i, item ->
                    if (item.code == option.value_api) {
                        selectIndex = i
                    }
                }

                C(selectIndex)
                v()
            }
    }

    /**
     * The downloaded town list for the country is stored through saveForeignRegion before the
     * picker is built.
     */
    private fun showForeignAreaPicker(country: String, chartEdit: ChartEdit, option: ChartOption, index: Int) {
        chartDetailViewModelLazy.getForeignRegion(country, Observer({
            hideLoading()
            false
        }, {
            showLoading(null, false)
        }, {
            hideLoading()
            chartDetailViewModelLazy.saveForeignRegion(country, it)
            onForeignTownsLoaded(it, chartEdit, option, index)
        }))
    }

    private fun onForeignTownsLoaded(data: List<Town>?, chartEdit: ChartEdit, option: ChartOption, index: Int) {
        if (data == null) {
            return
        }
        OptionsPickerBuilder(requiredContext, OnOptionsSelectListener { pos, _, _, _ ->
            val town = data[pos]
            val value = ChartOptionValue(town.pickerViewText, town.coordinate, town.pickerViewText)
            if (option.value == value.value) {
                option.setValue(value)
            } else {
                applyOptionValue(chartDetailViewModelLazy.bean, option, value)
            }
        })
            .p(getString(R.string.board_title_select_city))
            .h(ContextCompat.getColor(requiredContext, R.color.app_config_color_chart_line))
            .o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(18)
            .a<Any>()
            .apply {
                A(data)
                // 初始化选中项
                var selectIndex = -1
                data.forEachIndexed { i, item ->
                    if (item.coordinate == option.value_api) {
                        selectIndex = i
                    }
                }
                if (selectIndex != -1) {
                    C(selectIndex)
                }
                v()
            }
    }

    /**
     * Sets the title, then shows the pager only for chart ids 10, 2 and 11, and shows exactly the
     * one chart view whose layout equals the bean's itemLayoutId.
     */
    private fun refreshChartView() {
        toolBarTitle.text = chartDetailViewModelLazy.bean.name
        toolBarTitle.autoSizeTitle()

        val needShowTab = listOf(10, 2, 11)
            .contains(chartDetailViewModelLazy.bean.chart_id)
        mViewPager.setVisibility(if (needShowTab) View.VISIBLE else View.GONE)

        mVerticalBarChart.configureChart()
        mVerticalBarChart.setVisibility(if (R.layout.item_view_chart_vertical == chartDetailViewModelLazy.bean.itemLayoutId()) View.VISIBLE else View.GONE)

        mLineChart.showMarker()
        mLineChart.setVisibility(if (R.layout.item_view_chart_line == chartDetailViewModelLazy.bean.itemLayoutId()) View.VISIBLE else View.GONE)

        mHorizontalChart.configureChart()
        mHorizontalChart.setVisibility(if (R.layout.item_view_chart_horizontal == chartDetailViewModelLazy.bean.itemLayoutId()) View.VISIBLE else View.GONE)

        currentChart = when (chartDetailViewModelLazy.bean.itemLayoutId()) {
            R.layout.item_view_chart_vertical -> mVerticalBarChart
            R.layout.item_view_chart_line -> mLineChart
            R.layout.item_view_chart_horizontal -> mHorizontalChart
            else -> null
        }
        if (currentChart != null) {
            currentChart?.model = boardDataViewModelLazy
            currentChart?.setBoardDetailBean(chartDetailViewModelLazy.bean)

            val cache = chartDetailViewModelLazy.cache
            // A matching cache is dispatched to the chart first; if dispatchToPresenter returns
            // false the method stops, and if it returns true a network refresh still follows.
            if (cache != null && chartDetailViewModelLazy.getParamsKey(chartDetailViewModelLazy.bean.option) == cache.first) {
                kd("命中缓存 ，使用缓存")
                if (!currentChart!!.dispatchToPresenter(cache.first, cache.second)) {
                    return
                }
            }
            kd("请求网络")
            currentChart?.refreshData()
        } else {
            // Pager path: farming boards hide the count strip and leave the pager at the top; the
            // others reserve 64dp for the strip and fill it from the cache once the pages exist.
            mCountTabLayoutContainer.setVisibility(if (chartDetailViewModelLazy.isFarming()) View.GONE else View.VISIBLE)
            val layoutParams = mViewPager.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = if (chartDetailViewModelLazy.isFarming()) 0 else QMUIDisplayHelper.dp2px(requiredContext, 64)
            setupChartPager()
            if (mCountTabLayoutContainer.visibility == View.VISIBLE) {
                updateCountTabs()
            }
        }
    }

    /**
     * Sends the new value through updateChartOption. Only on success is it written into the
     * option, after which the tabs are rebuilt, the chart reloads, every pager page receives the
     * bean and an EventRefreshBoard for this board name is published.
     */
    private fun applyOptionValue(chartEdit: ChartEdit, option: ChartOption, value: ChartOptionValue) {
        chartDetailViewModelLazy.updateChartOption(chartEdit, option, value, Observer(
            {
                hideLoading()
                false
            },
            {
                showLoadingDialog(null, true)
            },
            { _: Any? ->
                hideLoading()
                option.setValue(value)
                // For chart 11, changing greenhouse_id gives a task_type option with empty value
                // and value_api the default entry whose value_api is "1".
                if (chartEdit.chart_id == 11 && option.field == "greenhouse_id") {
                    //环节筛选为空才需要变更
                    //找到直接设置环节的默认值
                    chartEdit.option?.firstOrNull { it.field == "task_type" && it.value.isNullOrEmpty() && it.value_api.isNullOrEmpty() }
                        ?.let { it.setValue(it.default?.firstOrNull { !it.value_api.isNullOrEmpty() && it.value_api == "1" }) }
                }
                setupOptionTabs()
                currentChart?.setBoardDetailBean(chartDetailViewModelLazy.bean)
                currentChart?.loadData(true)

                fragments.forEach {
                    if (it is NBIChartDetailRefreshFragment) {
                        it.updateChartBean(chartDetailViewModelLazy.bean)
                    }
                }

                val board = EventRefreshBoard(chartDetailViewModelLazy.boardName)
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoard::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoard::class.java] as MutableLiveData<Any?>?)
                        ?.postValue(board)
                } else {
                    val data = MutableLiveData<Any?>()
                    data.value = board
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoard::class.java] = data
                }
            }
        ))
    }

    /**
     * Fills the count tabs from a page's report, resets tab 1's label to the total title, then
     * shows the strip and pushes the pager down by 64dp.
     */
    private fun showCountTabs(current: String, total: String, currentUnit: String) {
        val currentView = mCountTabLayout.getTabAt(0)?.customView
        if (currentView != null) {
            currentView.findViewById<TextView>(R.id.totalCount).text = current
            if ("-1" != currentUnit) {
                currentView.findViewById<TextView>(R.id.totalUnit).text = currentUnit
            }
        }
        val totalTabView = mCountTabLayout.getTabAt(1)?.customView
        if (totalTabView != null) {
            totalTabView.findViewById<TextView>(R.id.totalCount).text = total
            totalTabView.findViewById<TextView>(R.id.totalUnit).setText(R.string.board_title_device_total)
        }
        mCountTabLayoutContainer.setVisibility(View.VISIBLE)
        val layoutParams = mViewPager.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = QMUIDisplayHelper.dp2px(requiredContext, 64)
    }

    override fun loadData() {

    }
}
