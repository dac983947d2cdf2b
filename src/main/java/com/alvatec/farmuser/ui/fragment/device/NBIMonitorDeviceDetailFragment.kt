/*
 * Shows the detail screen for one monitored device: a header with name, battery, data flow, serial
 * number and status, a time-range segment, a row of metric tabs, rows of current values with their
 * ranges, and a line chart. initView wires the widgets and listens on a shared registry LiveData
 * keyed by the Device class. A device arriving there is stored in viewModel.device, which
 * observeDevice renders, and loadTabs fetches the tabs. setupTabs then builds them and loads the
 * current values and the chart for the selected tab; picking a tab or a time segment reloads.
 * Renaming and deleting go through a permission-gated top-bar menu, and on success they post a
 * refresh event that depends on viewModel.from.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import butterknife.BindView
import butterknife.ButterKnife

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout
import com.alvatec.farmuser.NBIApplication
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceMetricInfo
import com.alvatec.farmuser.data.DeviceMetricTab
import com.alvatec.farmuser.data.EventRefreshBoardDevices
import com.alvatec.farmuser.data.EventRefreshListDevice
import com.alvatec.farmuser.data.EventRefreshMonitorDetailDevice
import com.alvatec.farmuser.data.MetricChart
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SupperXAxisRenderer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.device.DeviceDetailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.LoadingStateEvent
import com.alvatec.farmuser.external.chart.ChartUtils2
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.NBIFormatUtil
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.NBITabSegment
import com.alvatec.farmuser.widget.chart.ChartMarkerView
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.analytics.MobclickAgent

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own tab listener; setupTabs detaches and re-attaches it around tab creation.
 */
class NBIMonitorDeviceDetailFragment : NBIBaseFragment(), TabLayout.OnTabSelectedListener {

    /**
     * Container for the chart and its date-source line; showChart alone decides whether it shows.
     */
    @BindView(R.id.chartContainer)
    lateinit var chartDataRoot: ConstraintLayout

    @BindView(R.id.baseInfo)
    lateinit var mClBaseInfo: ConstraintLayout

    @BindView(R.id.dataInfo)
    lateinit var mClDataInfo: ConstraintLayout

    @BindView(R.id.chart)
    lateinit var mLineChart: LineChart

    /**
     * Empty-state panel; showChart reads its visibility to decide whether a missing chart hides
     * the chart area completely.
     */
    @BindView(R.id.emptyView)
    lateinit var mLlEmptyView: ConstraintLayout

    /**
     * Holds one inflated row per metric; showMetricInfo clears it before every refill.
     */
    @BindView(R.id.nowData)
    lateinit var mLlNowData: LinearLayout

    @BindView(R.id.tabLayout)
    lateinit var mTabLayout: TabLayout

    /**
     * Time-range segment; its index is mirrored into viewModel.time in both directions.
     */
    @BindView(R.id.tabSegment)
    lateinit var mTabSegment: NBITabSegment

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.dataFlow)
    lateinit var mTvDataFlow: TextView

    @BindView(R.id.dateFrom)
    lateinit var mTvDateFrom: TextView

    @BindView(R.id.deviceName)
    lateinit var mTvDeviceName: TextView

    @BindView(R.id.deviceNumber)
    lateinit var mTvDeviceNumber: TextView

    @BindView(R.id.electric)
    lateinit var mTvElectric: TextView

    @BindView(R.id.status)
    lateinit var mTvStatus: TextView

    /**
     * Wraps mLlNowData and is hidden whenever there are no metrics to show.
     */
    @BindView(R.id.dataContainer)
    lateinit var nowDataRoot: ConstraintLayout

    /**
     * Refreshes only the remaining data flow, not the tabs or the chart.
     */
    @BindView(R.id.ivRefresh)
    lateinit var refreshFlow: ImageView

    /**
     * Assigned in initView and handed to the chart as its marker.
     */
    private lateinit var markerView: ChartMarkerView

    private val viewModel: DeviceDetailViewModel by viewModel()

    /**
     * Built lazily by buildMoreMenu; onViewReady resets it to null so the permission checks run
     * again on the next open.
     */
    private var moreDialog: QMUIDialog? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val rootView = LayoutInflater.from(requiredContext).inflate(
            R.layout.fragment_monitor_device_detail,
            null
        ).also { ButterKnife.bind(this, it) }
        return rootView
    }

    override fun initView() {
        // Falls back to an empty string when the argument is missing. The value later chooses
        // which refresh event rename and delete post.
        viewModel.from = arguments?.getString("FRAGMENT_FROM", "") ?: ""
        mTopBar.run {
            this.setTitle(R.string.device_pager_device_detail)
            this.addLeftImageButton(
                R.mipmap.icon_topbar_back,
                R.id.qmui_topbar_item_left_back
            )
                .setOnClickListener { onBackPressed() }
        }
        // Three segments, labelled today, week and month. A click writes the index to
        // viewModel.time and refetches the tabs.
        mTabSegment.run {
            addTab(getString(R.string.tab_farming_segment_today), R.id.segment_today)
            addTab(getString(R.string.tab_farming_segment_week), R.id.segment_later)
            addTab(getString(R.string.tab_farming_segment_month), R.id.segment_overdue)
            setTabSegmentListener(NBITabSegment.OnTabClickListener { _, index ->
                viewModel.time.value = index
                loadTabs()
            })
            selectTab(0)
        }
        // The empty panel gets a white background and no subtitle; showEmptyView supplies the
        // title text each time.
        mLlEmptyView.run {
            findViewById<ImageView>(R.id.imageView).setImageResource(R.mipmap.icon_empty_board_data)
            setBackgroundColor(Color.WHITE)
            findViewById<View>(R.id.subTitle).visibility = View.GONE
        }
        refreshFlow.setOnClickListener { refreshDataFlow() }

        // The custom X-axis renderer is built from this chart's own viewport handler, X axis and
        // left-axis transformer, so it has to be set after initLineChart has configured them.
        ChartUtils2.initLineChart(mLineChart, false)
        markerView = ChartMarkerView(requireContext())
        markerView.setChartView(mLineChart)
        mLineChart.setTouchEnabled(true)
        mLineChart.setDrawMarkers(true)
        val p = mLineChart.getViewPortHandler()
        val xa = mLineChart.getXAxis()
        val trans = mLineChart.getTransformer(YAxis.AxisDependency.LEFT)
        mLineChart.setXAxisRenderer(SupperXAxisRenderer(p, xa, trans))
        mLineChart.setMarker(markerView)
        mLineChart.invalidate()

        // A device pushed through the registry replaces the current one; the entry is then cleared
        val liveData = LiveDataRegistry.INSTANCE.liveDataCache
        // Null values are ignored, so clearing the registry entry after use does not trigger a
        // second load. Any non-null value is cast to Device, and a value of another type would
        // throw.
        val observer = androidx.lifecycle.Observer<Any?> {
            if (it != null) {
                val device = it as Device
                viewModel.device.value = device
                loadTabs()
                // Posting null after use means an observer registered later gets null and ignores
                // it, instead of being handed this device again.
                if (liveData.containsKey(Device::class.java)) {
                    (liveData[Device::class.java] as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val observerData = MutableLiveData<Any?>()
                    observerData.value = null
                    liveData[Device::class.java] = observerData
                }
            }
        }
        // The fragment is the lifecycle owner, so the observer stops when it is destroyed. If no
        // entry exists yet, an empty one is created so a later producer finds it.
        if (liveData.containsKey(Device::class.java)) {
            (liveData[Device::class.java] as MutableLiveData<Any?>?)?.observe(this, observer)
        } else {
            val observerData = MutableLiveData<Any?>()
            observerData.observe(this, observer)
            liveData[Device::class.java] = observerData
        }
        // Registered last, after the registry observer that feeds viewModel.device.
        observeDevice()
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    /**
     * Only a failed loading event changes the UI here: it shows the empty panel with the
     * request-failure text.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is LoadingStateEvent) {
            if (event.success.not()) {
                showEmptyView(View.VISIBLE, R.string.device_tips_request_fail)
            }
        }
    }


    /**
     * Rebuilds the right-hand buttons on every call; removeAllRightViews keeps them from piling
     * up. The more button appears only with edit or delete permission.
     */
    override fun onViewReady() {
        moreDialog = null
        mTopBar.removeAllRightViews()
        if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_DEVICE) || Cache.hasAuth(Auth.AUTH_REPOSITORY_DELETE_DEVICE))
            mTopBar.addRightImageButton(R.mipmap.iocn_common_more, R.id.top_right_id_first)
                .setOnClickListener {
                    buildMoreMenu()
                    moreDialog?.show()
                }
        mTopBar.addRightImageButton(R.drawable.ic_refresh, R.id.top_right_id_second)
            .setOnClickListener { refreshAll() }
    }

    private fun editDeviceName(name: String) {
        // As these callbacks are used: the first lambda handles failure, the second runs when the
        // request starts and shows loading, and the trailing one receives success.
        viewModel.editDevice(
            name,
            Observer({
                onLoadFinished()
                false
            }, { showLoadingById(R.string.loading_request, false) }) {
                onLoadFinished()
                toast(R.string.common_tips_edit_success)
                // The header is updated directly instead of waiting for a new value in
                // viewModel.device.
                mTvDeviceName.text = name
                val liveData = LiveDataRegistry.INSTANCE.liveDataCache
                // The event class depends on where the screen was opened from. Any other value,
                // including the empty default, posts nothing. Each branch posts to the existing
                // entry, or else creates one that holds the event as its initial value, so an
                // observer that registers later still receives it.
                when (viewModel.from) {
                    "FRAGMENT_SUB_GREEN_HOUSE" -> {
                        val event = EventRefreshMonitorDetailDevice()
                        if (liveData.containsKey(EventRefreshMonitorDetailDevice::class.java)) {
                            (liveData[EventRefreshMonitorDetailDevice::class.java] as MutableLiveData<Any?>?)?.postValue(
                                event
                            )
                        } else {
                            val observerData = MutableLiveData<Any?>()
                            observerData.value = event
                            liveData[EventRefreshMonitorDetailDevice::class.java] = observerData
                        }
                    }
                    "FRAGMENT_LIST_DEVICE" -> {
                        val event = EventRefreshListDevice()
                        if (liveData.containsKey(EventRefreshListDevice::class.java)) {
                            (liveData[EventRefreshListDevice::class.java] as MutableLiveData<Any?>?)?.postValue(
                                event
                            )
                        } else {
                            val observerData = MutableLiveData<Any?>()
                            observerData.value = event
                            liveData[EventRefreshListDevice::class.java] = observerData
                        }
                    }
                    "FRAGMENT_LIST_BOARD_DEVICE" -> {
                        val event = EventRefreshBoardDevices()
                        if (liveData.containsKey(EventRefreshBoardDevices::class.java)) {
                            (liveData[EventRefreshBoardDevices::class.java] as MutableLiveData<Any?>?)?.postValue(
                                event
                            )
                        } else {
                            val observerData = MutableLiveData<Any?>()
                            observerData.value = event
                            liveData[EventRefreshBoardDevices::class.java] = observerData
                        }
                    }
                }
            }
        )
    }

    private fun removeDevice() {
        // Same callback layout as editDeviceName; on success it posts the same from-dependent
        // refresh event and then leaves the screen.
        viewModel.deleteDevice(Observer({
            onLoadFinished()
            false
        }, { showLoadingById(R.string.loading_request, false) }) {
            onLoadFinished()
            val liveData = LiveDataRegistry.INSTANCE.liveDataCache
            when (viewModel.from) {
                "FRAGMENT_SUB_GREEN_HOUSE" -> {
                    val event = EventRefreshMonitorDetailDevice()
                    if (liveData.containsKey(EventRefreshMonitorDetailDevice::class.java)) {
                        (liveData[EventRefreshMonitorDetailDevice::class.java] as MutableLiveData<Any?>?)?.postValue(
                            event
                        )
                    } else {
                        val observerData = MutableLiveData<Any?>()
                        observerData.value = event
                        liveData[EventRefreshMonitorDetailDevice::class.java] = observerData
                    }
                }
                "FRAGMENT_LIST_DEVICE" -> {
                    val event = EventRefreshListDevice()
                    if (liveData.containsKey(EventRefreshListDevice::class.java)) {
                        (liveData[EventRefreshListDevice::class.java] as MutableLiveData<Any?>?)?.postValue(
                            event
                        )
                    } else {
                        val observerData = MutableLiveData<Any?>()
                        observerData.value = event
                        liveData[EventRefreshListDevice::class.java] = observerData
                    }
                }
                "FRAGMENT_LIST_BOARD_DEVICE" -> {
                    val event = EventRefreshBoardDevices()
                    if (liveData.containsKey(EventRefreshBoardDevices::class.java)) {
                        (liveData[EventRefreshBoardDevices::class.java] as MutableLiveData<Any?>?)?.postValue(
                            event
                        )
                    } else {
                        val observerData = MutableLiveData<Any?>()
                        observerData.value = event
                        liveData[EventRefreshBoardDevices::class.java] = observerData
                    }
                }
            }
            // Leaves only after the refresh event has been posted for the previous screen.
            onBackPressed()
        })
    }

    private fun loadTabs() {
        // Whatever the request returns, null included, goes to setupTabs, which handles the empty
        // case.
        viewModel.getTab(Observer({
            onLoadFinished()
            false
        }, { showLoadingById(R.string.loading_request, false) }) {
            onLoadFinished()
            setupTabs(it)
        })
    }

    /**
     * Reloads everything for the current tab. With no tabs, TabLayout reports -1 as the selected
     * position, and that value is passed on.
     */
    private fun refreshAll() {
        updateMetricInfo(mTabLayout.selectedTabPosition)
        updateChartData(mTabLayout.selectedTabPosition)
        refreshDataFlow()
    }

    /**
     * A null or empty size leaves the placeholder empty; otherwise "Mb" is appended, so "12" shows
     * as "12Mb".
     */
    private fun refreshDataFlow() {
        viewModel.remainData(Observer({
            onLoadFinished()
            false
        }, { showLoadingById(R.string.loading_request, false) }) { size ->
            onLoadFinished()
            if (size.isNullOrEmpty()) {
                mTvDataFlow.text = getString(R.string.device_title_current_data_flow, "")
            } else {
                mTvDataFlow.text = getString(R.string.device_title_current_data_flow, "${size}Mb")
            }
        })
    }

    private fun observeDevice() {
        // Re-renders the header on each new device; the status text and its colour both come from
        // the view model's status mapping.
        viewModel.device.observe(this, androidx.lifecycle.Observer<Device> {
            mTvDeviceName.text = it.name
            mTvElectric.text =
                getString(R.string.device_title_current_electric, it.batteryShow)
            mTvDataFlow.text =
                getString(R.string.device_title_current_data_flow, it.remainData)
            mTvDeviceNumber.text =
                getString(R.string.device_title_with_content_device_num, it.sn)
            mTvStatus.text = viewModel.getStatus(it.status)
            mTvStatus.setTextColor(viewModel.getStatusColor(it.status))
        })
        // Keeps the segment highlight in step with viewModel.time when the value is changed from
        // somewhere else.
        viewModel.time.observe(
            this,
            androidx.lifecycle.Observer { mTabSegment.selectTab(it) }
        )
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Picking a tab reloads both the current-value rows and the chart for that tab.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        updateMetricInfo(tab.position)
        updateChartData(tab.position)
    }

    private fun updateMetricInfo(index: Int) {
        // A failure clears the rows by passing null. No loading state is shown for this request.
        viewModel.getMetricDataInfo(index, Observer({
            showMetricInfo(null)
            false
        }, {}, {
            showMetricInfo(it)
        }))
    }

    private fun showMetricInfo(metrics: List<DeviceMetricInfo>?) {
        // Clearing first stops rows from accumulating across tab changes. A null or empty list
        // hides the whole block.
        mLlNowData.removeAllViews()
        if (metrics.isNullOrEmpty()) {
            nowDataRoot.visibility = View.GONE
            return
        }
        nowDataRoot.visibility = View.VISIBLE
        metrics.forEach {
            val view = createMetricItemView(it)
            mLlNowData.addView(view)
        }
    }

    private fun updateChartData(index: Int) {
        // Start shows the chart's loading state. On failure, showChart(null) clears or hides the
        // chart first, then the error state is drawn.
        viewModel.getChartData(index, Observer({
            showChart(null)
            ChartUtils2.showLineChartError(mLineChart)
            false
        }, {
            ChartUtils2.showLineChartLoading(mLineChart)
        }, {
            showChart(it)
        }))
    }

    private fun showChart(chart: MetricChart?) {
        // With the empty panel visible (no tabs), the whole chart area is hidden. Otherwise the
        // area stays, the date line is hidden and the chart is cleared.
        if (chart == null) {
            if (mLlEmptyView.visibility == View.VISIBLE) {
                chartDataRoot.visibility = View.GONE
            } else {
                chartDataRoot.visibility = View.VISIBLE
                mTvDateFrom.visibility = View.GONE
                ChartUtils2.clearLineChart(mLineChart)
            }
            return
        }
        chartDataRoot.visibility = View.VISIBLE
        mTvDateFrom.visibility = View.VISIBLE
        mTvDateFrom.text = viewModel.getDataFrom()
        mLineChart.data = chart.lineData
        // The view model configures the axes from the labels. With no labels it draws its empty
        // state and returns before the invalidate below.
        viewModel.updateChart(mLineChart, chart.labels)
        if (chart.labels.isEmpty()) {
            viewModel.showEmpty(mLineChart)
            return
        }
        mLineChart.invalidate()
    }

    @SuppressLint("InflateParams")
    private fun createMetricItemView(metric: DeviceMetricInfo): View {
        val inflater = LayoutInflater.from(NBIApplication.context)
        val convertView: View =
            inflater.inflate(R.layout.item_view_machine_monitor_detail_data_item, null)
        val channelTitle: AppCompatTextView = convertView.findViewById(R.id.leftTile)
        val nowContent: AppCompatTextView = convertView.findViewById(R.id.leftContent)
        val rangeContent: AppCompatTextView = convertView.findViewById(R.id.rightContent)
        var title = metric.title
        // The port is appended in brackets: ASCII when notIsChina is true, full-width otherwise.
        // Title "Temp" with port "1" becomes "Temp(1)" or "Temp（1）".
        if (!metric.port.isNullOrEmpty()) {
            val notIsChina = viewModel.notIsChina()
            title =
                "$title${if (notIsChina) "(" else "（"}${metric.port}${if (notIsChina) ")" else "）"}"
        }
        channelTitle.text = title
        val value = NBIFormatUtil.formatNumber(metric.value)
        // extremum may be null, in which case null is passed to formatNumber for both bounds.
        val min = NBIFormatUtil.formatNumber(metric.extremum?.min)
        val max = NBIFormatUtil.formatNumber(metric.extremum?.max)
        val rangeData = getString(R.string.device_title_range, min, max)
        val unit = metric.unit
        // Without a unit the plain strings are used. With a unit, two spaces and the unit are
        // appended, and the span from the end of the number to the end of the string is drawn at
        // 7/12 size in the grey text colour. For "25.3" and "℃" the text is "25.3  ℃" and the span
        // covers indices 4 to 7.
        if (unit.isNullOrEmpty()) {
            rangeContent.text = rangeData
            nowContent.text = value
        } else {
            var rangeDataUnits = "$rangeData  $unit"
            var span = SpannableString(rangeDataUnits)
            span.setSpan(
                RelativeSizeSpan(7.0f / 12),
                rangeData.length,
                rangeDataUnits.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_config_color_text_999
                    )
                ),
                rangeData.length,
                rangeDataUnits.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            rangeContent.setText(span)

            // The same variables are reused to style the current value in the same way.
            rangeDataUnits = "$value  $unit"
            span = SpannableString(rangeDataUnits)
            span.setSpan(
                RelativeSizeSpan(7.0f / 12),
                value.length,
                rangeDataUnits.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.app_config_color_text_999
                    )
                ),
                value.length,
                rangeDataUnits.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            nowContent.text = span
        }
        return convertView
    }

    override fun loadData() {
    }


    /**
     * Confirmation before deleting. Cancel only dismisses; Delete dismisses first and then starts
     * removeDevice.
     */
    private fun showUnbindDialog() {
        QMUIDialog.MessageDialogBuilder(context).run {
            setMessage(R.string.device_tips_confirm2unband)
            addAction(
                0,
                R.string.common_btn_cancel,
                0,
                DismissListener
            )
            addAction(
                0,
                R.string.common_btn_delete,
                0,
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        removeDevice()
                    }
                }).create().show()
        }
    }

    private fun buildMoreMenu() {
        // Built only while moreDialog is null. The items reflect permissions at build time: Rename
        // with edit permission, and a red Delete with delete permission.
        moreDialog ?: run {
            val deleteView = QMUIDialogMenuItemView.TextItemView(
                requiredContext,
                getString(R.string.common_btn_delete)
            )
            deleteView.setTextColor(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_config_color_red
                )
            )
            val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_DEVICE))
                builder.addItem(
                    getString(R.string.common_btn_rename),
                    { dialog, _ ->
                        dialog.dismiss()
                        showRenameDialog()
                    })
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_DELETE_DEVICE))
                builder.addItem(deleteView) { dialog, _ ->
                    dialog.dismiss()
                    showUnbindDialog()
                }
            moreDialog = builder.create()
        }

    }

    private fun showRenameDialog() {
        // Without a loaded device there is no name to edit, so a toast is shown and no dialog
        // opens.
        val currentDevice = viewModel.device.value
        if (currentDevice == null) {
            toast(R.string.device_tips_device_number_cannot_be_empty)
            return
        }
        val builder = QMUIDialog.EditTextDialogBuilder(requiredContext)
        builder.setTitle(getString(R.string.device_title_edit_device_name))
        builder.setCancelable(false)
        builder.addAction(
            0,
            R.string.common_btn_cancel,
            0,
            KeyboardDismissListener
        )
        // An empty name and an unchanged name both only toast and keep the dialog open. Only a
        // different, non-empty name hides the keyboard, closes the dialog and sends the rename.
        builder.addAction(
            0,
            R.string.common_btn_sure,
            0,
            object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    val qmuiEditText =
                        dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)
                    val value: String = qmuiEditText?.text.toString()
                    if (value.isEmpty()) {
                        toast(R.string.device_tips_device_name_cannot_be_null)
                    } else if (currentDevice.name == value) {
                        toast(R.string.device_tips_without_edit_device_name)
                    } else {
                        QMUIKeyboardHelper.hideKeyboard(qmuiEditText)
                        dialog.dismiss()
                        editDeviceName(value)
                    }
                }

            })
        builder.setPlaceholder(getString(R.string.device_hint_input_new_device_name))
        val dialog = builder.create()
        // The input is reached on the created dialog before show, so it opens pre-filled with the
        // cursor after the current name (position 0 when the name is null).
        val textView: EditText? = dialog.findViewById(R.id.qmui_dialog_edit_input)
        textView?.setText(currentDevice.name)
        textView?.setSelection(currentDevice.name?.length ?: 0)
        dialog.show()
    }

    /**
     * A stateless singleton reused as the cancel action of the delete confirmation.
     */
    private object DismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Hides the keyboard of the rename input before closing, since the rename dialog cannot be
     * cancelled by other means.
     */
    private object KeyboardDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            QMUIKeyboardHelper.hideKeyboard(dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input))
            dialog.dismiss()
        }
    }


    /**
     * Ends the analytics page span opened in onResume, under the same class-name key.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIMonitorDeviceDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIMonitorDeviceDetailFragment::class.java.simpleName)
    }

    /**
     * Old tabs are always removed first. With no tabs, the empty panel is shown before
     * showChart(null) runs, so that call hides the chart area instead of just clearing it.
     */
    private fun setupTabs(tabs: List<DeviceMetricTab>?) {
        mTabLayout.removeAllTabs()
        if (tabs.isNullOrEmpty()) {
            mTabLayout.visibility = View.GONE
            showEmptyView(View.VISIBLE, R.string.device_tips_without_history_data)
            showMetricInfo(null)
            showChart(null)
        } else {
            showEmptyView(View.GONE, R.string.device_tips_without_history_data)
            mTabLayout.visibility = View.VISIBLE
            // The listener is detached while tabs are added, so the automatic selection of the
            // first tab does not fire onTabSelected. A single explicit load for the selected
            // position follows.
            mTabLayout.removeOnTabSelectedListener(this)
            tabs.forEachIndexed { index, item ->
                val tabItem = TabItem(context)
                // Adding a TabItem view makes TabLayout create a tab for it, which getTabAt then
                // finds so its text can be set.
                mTabLayout.addView(tabItem)
                val tab = mTabLayout.getTabAt(index)
                tab?.text = item.name
            }
            mTabLayout.addOnTabSelectedListener(this)
            updateMetricInfo(mTabLayout.selectedTabPosition)
            updateChartData(mTabLayout.selectedTabPosition)
        }
    }


    /**
     * The tip text is set even when the panel is being hidden.
     */
    private fun showEmptyView(visibility: Int, @StringRes tip: Int) {
        mLlEmptyView.run {
            this.visibility = visibility
            this.findViewById<TextView>(R.id.title).setText(tip)
        }
    }



}
