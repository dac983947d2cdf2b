/*
 * Shows the detail page of one selected greenhouse plot: its current alarms, a horizontally
 * snapping list of its devices and a list of its child houses. The plot arrives through
 * LiveDataRegistry and is copied into the view model's plot LiveData; each change of that value
 * retitles the top bar and runs loadData, which fetches alarms, child houses and devices in
 * parallel. Other screens request partial refreshes by posting refresh events to the registry.
 * Each handler here posts an EventRefreshMonitor, re-fetches one list and then resets its event
 * class. The bindings from onCreateView must exist before initView, onViewReady or any result
 * callback touches a view.
 */
package com.alvatec.farmuser.ui.fragment.monitor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.EventRefreshMonitorDetailAlarm
import com.alvatec.farmuser.data.EventRefreshMonitorDetailDevice
import com.alvatec.farmuser.data.EventRefreshMonitorDetailHouse
import com.alvatec.farmuser.data.Observer as RequestObserver
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.PlotAlarm
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.viewmodel.monitor.MonitorDetailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.DeviceEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.DeviceDetailAdapter
import com.alvatec.farmuser.ui.adapter.GreenhouseEmptyAdapter2
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIMonitorDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.device.NBIUnboundDeviceListFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateOrEditChildHouseFragment
import com.alvatec.farmuser.widget.recyclerview.GravitySnapHelper
import com.alvatec.farmuser.widget.recyclerview.OnItemSelectedListener
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMonitorTabMonitorFragment : NBIBaseFragment() {
    private val monitorViewModel: MonitorDetailViewModel by viewModel()

    /**
     * Tapping a child house posts that item to the registry before opening the editor, so the
     * editor can pick it up. The parent plot id falls back to 0 when no plot has been set yet.
     */
    private val childHouseAdapter = GreenhouseEmptyAdapter2().apply {
        setOnItemChildClickListener { _, position ->
            val item = getItem(position)
            if (item is SubGreenhouseInfo) {
                LiveDataRegistry.INSTANCE.post<SubGreenhouseInfo>(item)
                startFragmentForResult(NBICreateOrEditChildHouseFragment().apply {
                    arguments = bundleOf(
                        "GREEN_HOUSE_ID" to (monitorViewModel.plot.value?.id ?: 0)
                    )
                })
            }
        }
    }

    private val deviceAdapter = DeviceDetailAdapter().apply {
        // Items are skipped when getItem returns null; the unbind button asks for confirmation,
        // while the history button posts the device and opens its detail page tagged as coming
        // from this screen.
        setOnItemChildClickListener { view, position ->
            val device = getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.bund -> showUnbindDialog(device, position)
                R.id.history -> {
                    LiveDataRegistry.INSTANCE.post<Device>(device)
                    startFragmentForResult(NBIMonitorDeviceDetailFragment().apply {
                        arguments = bundleOf(
                            "FRAGMENT_FROM" to "FRAGMENT_SUB_GREEN_HOUSE"
                        )
                    })
                }
            }
        }
    }

    /**
     * Tallest device card height reported so far, in pixels; it only grows, so the list never
     * shrinks when snapping to a shorter card.
     */
    private var deviceListHeight = 0

    /**
     * Arguments are ignored; the plot is received through the registry observer in initView
     * instead.
     */
    override fun onReceiveArguments(bundle: Bundle?) {
    }

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.addMachine)
    lateinit var mBtnAddMachine: QMUIAlphaImageButton

    @BindView(R.id.addChildHouse)
    lateinit var mBtnAddChildHouse: QMUIAlphaImageButton

    @BindView(R.id.alertText)
    lateinit var mTvAlert: AppCompatTextView

    @BindView(R.id.deviceContainer)
    lateinit var mRvDeviceContainer: RecyclerView

    @BindView(R.id.farmingContainer)
    lateinit var mRvFarmingContainer: RecyclerView

    @BindView(R.id.machineCount)
    lateinit var mTvDeviceCount: TextView

    @BindView(R.id.childHouseCount)
    lateinit var mTvChildHouseCount: TextView

    @BindView(R.id.rainCount)
    lateinit var mTvRainCount: AppCompatTextView

    @BindView(R.id.temperate)
    lateinit var mTvTemperate: AppCompatTextView

    @BindView(R.id.temperate_root)
    lateinit var temperateRoot: ConstraintLayout

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        return LayoutInflater.from(requiredContext).inflate(R.layout.fragment_monitor_content_tab_monitor, null).apply {
            // Binds every @BindView field, so the lateinit views are usable only after this
            // inflation.
            ButterKnife.bind(this@NBIMonitorTabMonitorFragment, this)
        }
    }

    override fun initView() {
        // top bar
        mTopBar.setTitle(getString(R.string.monitor_pager_title_green_detail))
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        // Focus and selection on the alert text are set here and again in onResume and showAlarms.
        mTvAlert.requestFocus()
        mTvAlert.isSelected = true
        mBtnAddMachine.setOnClickListener {
            // Does nothing while no plot is set, since the device picker needs both the plot id
            // and name.
            monitorViewModel.plot.value?.run {
                startFragmentForResult(NBIUnboundDeviceListFragment().apply {
                    arguments = bundleOf(
                            "GREEN_HOUSE_ID" to this@run.id,
                            "GREEN_HOUSE_NAME" to this@run.name
                    )
                })
            }
        }
        mBtnAddChildHouse.setOnClickListener {
            startFragmentForResult(NBICreateOrEditChildHouseFragment().apply {
                arguments = bundleOf(
                    "GREEN_HOUSE_ID" to (monitorViewModel.plot.value?.id ?: 0)
                )
            })
        }
        // bottom container
        mRvFarmingContainer.apply {
            layoutManager = LinearLayoutManager(requiredContext).apply {
                canScrollHorizontally()
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = childHouseAdapter
        }
        // Snaps the child house list so the first visible card aligns to the start edge.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(mRvFarmingContainer)
        // device list
        mRvDeviceContainer.apply {
            layoutManager = LinearLayoutManager(requiredContext).apply {
                canScrollHorizontally()
                orientation = RecyclerView.HORIZONTAL
            }
            adapter = deviceAdapter
        }
        // The unit text size and the port prefix and suffix come from the view model's locale
        // settings before any data arrives.
        deviceAdapter.setUnitTextSize(if (monitorViewModel.isChinese) 15f else 12f)
        deviceAdapter.setPortPrefix(monitorViewModel.prefix1)
        deviceAdapter.setPortSuffix(monitorViewModel.prefix2)
        // Called each time the device list settles on a card; it rewrites the counter and may
        // enlarge the list height.
        val deviceListSnapHelper = GravitySnapHelper(Gravity.START, false, OnItemSelectedListener { position ->
            if (mTvDeviceCount.context == null || !isAttachedToActivity()) return@OnItemSelectedListener
            // Japanese text takes the 1-based position and total as separate arguments; other
            // languages get the total plus a hint, e.g. snapping to index 1 of 3 devices gives
            // "2/3".
            if (monitorViewModel.isJapan) {
                mTvDeviceCount.text = getString(R.string.monitor_title_device_count_japan
                    , position + 1
                    , deviceAdapter.itemCount)
            } else {
                val hint = "${position + 1}/${deviceAdapter.itemCount}"
                mTvDeviceCount.text = getString(R.string.monitor_title_device_count
                    , deviceAdapter.itemCount.toString()
                    , hint)
            }

            deviceAdapter.getItem(position)?.viewHeight?.let { viewHeight ->
                val params = mRvDeviceContainer.layoutParams
                // Keeps the larger height: after cards of 300 and then 250 px, the list stays 300
                // px tall.
                deviceListHeight = if (deviceListHeight > viewHeight) deviceListHeight else viewHeight
                if (deviceListHeight > 0) {
                    params.height = deviceListHeight
                }
            }
        })
        deviceListSnapHelper.attachToRecyclerView(mRvDeviceContainer)
        //观察选中的大棚
        LiveDataRegistry.INSTANCE.observe<Plot>(this, Observer {
            it ?: return@Observer
            // Setting the view model's plot triggers the observer in observePlot, which starts
            // loading for the new plot.
            monitorViewModel.plot.value = it
            LiveDataRegistry.INSTANCE.reset(Plot::class.java)
        })
        //订阅设备更新通知
        LiveDataRegistry.INSTANCE.observe<EventRefreshMonitorDetailDevice>(this, Observer { event ->
            event ?: return@Observer
            // Each refresh handler first tells listeners of EventRefreshMonitor that monitor data
            // changed, then reloads only its own list.
            val greenRefresh = EventRefreshMonitor()
            LiveDataRegistry.INSTANCE.post<EventRefreshMonitor>(greenRefresh)
            //刷新设备列表
            monitorViewModel.getMetricDeviceList(RequestObserver(fail = {
                onLoadFinished()
                false
            }, loading = {
                showLoadingById(R.string.loading_request, false)
            }, success = {
                onLoadFinished()
                updateDeviceList(it)
            }))
            // The event class is reset once the reload has been started; the house and alarm
            // handlers follow the same order.
            LiveDataRegistry.INSTANCE.reset(EventRefreshMonitorDetailDevice::class.java)
        })
        //订阅子大棚更新通知
        LiveDataRegistry.INSTANCE.observe<EventRefreshMonitorDetailHouse>(this, Observer { event ->
            event ?: return@Observer
            val greenRefresh = EventRefreshMonitor()
            LiveDataRegistry.INSTANCE.post<EventRefreshMonitor>(greenRefresh)
            //刷新子大棚列表
            monitorViewModel.getSubGreenhouse(RequestObserver(fail = {
                onLoadFinished()
                false
            }, loading = {
                showLoadingById(R.string.loading_request, false)
            }, success = {
                onLoadFinished()
                showChildHouses(it)
            }))
            LiveDataRegistry.INSTANCE.reset(EventRefreshMonitorDetailHouse::class.java)
        })
        //订阅报警更新通知
        LiveDataRegistry.INSTANCE.observe<EventRefreshMonitorDetailAlarm>(this, Observer { event ->
            event ?: return@Observer
            val greenRefresh = EventRefreshMonitor()
            LiveDataRegistry.INSTANCE.post<EventRefreshMonitor>(greenRefresh)
            // Unlike the device and house handlers, the alarm refresh shows no loading state and
            // handles no failure.
            monitorViewModel.getCurrAlarmMessage(RequestObserver(success = {
                showAlarms(it)
            }))
            LiveDataRegistry.INSTANCE.reset(EventRefreshMonitorDetailAlarm::class.java)
        })

        // Registered last, after the lists and adapters are set up that loadData's callbacks write
        // into.
        observePlot()
    }

    private fun observePlot() {
        monitorViewModel.plot.observe(this, Observer { plot ->
            mTopBar.setTitle(plot.name)
            // Every plot emission, including the first, reloads all three sections for that plot.
            loadData()
        })
    }

    /**
     * Swipe-back is disabled on this page.
     */
    override fun canDragBack(): Boolean {
        return false
    }

    override fun loadData() {
        // Skips all three requests when the view model reports it cannot request.
        if (!monitorViewModel.canRequest()) {
            return
        }
        // Alarm and child house requests run silently; only the device request shows the loading
        // indicator and clears it on success or failure.
        monitorViewModel.getCurrAlarmMessage(RequestObserver(success = {
            showAlarms(it)
        }))
        monitorViewModel.getSubGreenhouse(RequestObserver(success = {
            showChildHouses(it)
        }))
        monitorViewModel.getMetricDeviceList(RequestObserver(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            updateDeviceList(it)
        }))
    }

    override fun onViewReady() {
        // Right-side buttons are removed first so repeated calls do not stack duplicate settings
        // buttons.
        mTopBar.removeAllRightViews()
        // The rule settings button and the add-child-house button depend on the cached
        // permissions, checked each time this runs.
        if (Cache.hasAuth(Auth.AUTH_MONITOR_EDIT_RULE)) {
            mTopBar.addRightImageButton(R.mipmap.icon_monitor_setting, R.id.top_right_id_first).setOnClickListener {
                startFragmentForResult(NBIGreenRuleFragment().apply {
                    arguments = bundleOf("GREEN_HOUSE_ID" to (monitorViewModel.plot.value?.id ?: 0))
                })
            }
        }
        mBtnAddChildHouse.visibility = if (Cache.hasAuth(Auth.AUTH_MONITOR_CREATE_PLOT)) View.VISIBLE else View.GONE
        // Rebinds all device cards after the permission-dependent setup.
        deviceAdapter.notifyDataSetChanged()
    }

    private fun showUnbindDialog(device: Device, position: Int) {
        QMUIDialog.MessageDialogBuilder(context).apply {
            setMessage(R.string.device_tips_confirm2unband)
            // Cancel only closes the dialog; delete closes it and then starts the unbind request.
            addAction(0, R.string.common_btn_cancel, 0, QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
            addAction(0, R.string.common_btn_delete, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                dialog.dismiss()
                unbindDevice(device, position)
            })
        }.create().show()
    }

    private fun unbindDevice(device: Device, position: Int) {
        // On success the fragment updates the adapter directly instead of re-fetching the device
        // list. The counter is then recomputed from deviceAdapter.V().
        monitorViewModel.deleteDevice(device.id, RequestObserver(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            deviceAdapter.m0(device)
            refreshDeviceCount(deviceAdapter.V())
        }))
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Any DeviceEvent reloads every section, not only the device list.
        if (event is DeviceEvent) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Page end is reported under the class's simple name, matching the page start in onResume.
        MobclickAgent.onPageEnd(NBIMonitorTabMonitorFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        mTvAlert.requestFocus()
        mTvAlert.isSelected = true
        MobclickAgent.onPageStart(NBIMonitorTabMonitorFragment::class.java.simpleName)
    }

    private fun showAlarms(data: List<PlotAlarm>?) {
        if (data.isNullOrEmpty()) {
            mTvAlert.setText(R.string.monitor_content_alarm_empty_tips)
        } else {
            // Concatenates every alarm's localized message with no separator between them.
            mTvAlert.text = data.fold(StringBuilder(), { acc: StringBuilder, curr: PlotAlarm ->
                acc.append(curr.getMsg(requiredContext))
            }).toString()
            mTvAlert.isSelected = true
        }
    }

    private fun updateDeviceList(data: List<Device?>?) {
        // Null entries are dropped before the adapter gets the list, while the unfiltered list is
        // passed on for counting.
        deviceAdapter.setData(data?.filterNotNull())
        refreshDeviceCount(data)
    }

    private fun refreshDeviceCount(data: List<Device?>?) {
        // A null or empty list shows the zero-devices text and a -1 card width.
        if (data.isNullOrEmpty()) {
            deviceAdapter.setItemWidth(-1)
            mTvDeviceCount.setText(R.string.monitor_title_device_count_zero)
            return
        } else {
            // One device gets width -1, several get 320 dp cards. The counter is reset to the
            // first card, e.g. 4 devices give the hint "1/4".
            deviceAdapter.setItemWidth(if (data.size != 1) dp2px(320) else -1)
            val hint = "${1}/${deviceAdapter.itemCount}"
            val text = if (monitorViewModel.isJapan) {
                getString(R.string.monitor_title_device_count_japan
                    , 1
                    , deviceAdapter.itemCount)
            } else {
                getString(R.string.monitor_title_device_count
                    , deviceAdapter.itemCount.toString()
                    , hint)
            }
            mTvDeviceCount.text = text
        }
    }

    private fun showChildHouses(data: List<SubGreenhouseInfo>?) {
        childHouseAdapter.setData(data)
        // A null list counts as 0 child houses.
        mTvChildHouseCount.text = getString(R.string.monitor_title_child_house_count
            , data?.size ?: 0)
    }
}
