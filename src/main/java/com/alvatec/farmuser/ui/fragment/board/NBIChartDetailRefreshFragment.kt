/*
 * Shows a board chart's detail as a swipe-refreshable list, choosing one of three adapters by the
 * chart's chart_id: 11 for task statistics, 2 for devices, and the rest (including 10) for farming
 * records. initView reads the board arguments and subscribes to refresh events kept in a
 * class-keyed LiveData registry that other screens can post to. The parent supplies the chart
 * through refreshChart or updateChartBean and receives summary counts through
 * UpdateTotalCountListener. update wires the adapter, its item clicks and pull-to-refresh, while
 * loadData and the refresh methods reset paging and run the view model request for the current
 * chart_id. viewModel.bean must be set before update or loadData, since both read its chart_id.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventChartRefresh
import com.alvatec.farmuser.data.EventRefreshBoardList2
import com.alvatec.farmuser.data.EventRefreshRecord
import com.alvatec.farmuser.data.EventRefreshStatistics
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.board.ChartDetailViewModel
import com.alvatec.farmuser.databinding.FragmentChartDetailRefreshBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.autoCleared
import com.alvatec.farmuser.ui.adapter.ChartDeviceAdapter
import com.alvatec.farmuser.ui.adapter.ChartFarmAdapter
import com.alvatec.farmuser.ui.adapter.FarmRecordAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIControlDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.device.NBIMonitorDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIChartDetailRefreshFragment : NBIBaseFragment() {

    /**
     * Created once with the fragment, so the same adapter instances are reattached each time
     * update runs.
     */
    private val chartFarmAdapter = ChartFarmAdapter()
    private val chartDeviceAdapter = ChartDeviceAdapter()
    private val farmRecordAdapter = FarmRecordAdapter()
    private val viewModel by viewModel<ChartDetailViewModel>()
    var binding: FragmentChartDetailRefreshBinding by autoCleared()
    /**
     * Null until the parent calls setUpdateTotalCountListener; count updates are dropped while it
     * is null.
     */
    private var updateTotalCountListener: UpdateTotalCountListener? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_chart_detail_refresh,
            null,
            false
        )
        return binding.root
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    override fun isLoadMoreEnabled(): Boolean = false

    interface UpdateTotalCountListener {
        /**
         * count1 and count2 carry finished and total tasks or working and total devices; count3 is
         * "-1" for tasks or a device title, and show comes from checkOptions.
         */
        fun onTotalCountUpdated(count1: String, count2: String, count3: String, show: Boolean)
    }

    fun setUpdateTotalCountListener(updateTotalCountListener: UpdateTotalCountListener) {
        this.updateTotalCountListener = updateTotalCountListener
    }

    /**
     * Replaces the chart and reloads from page 1 without rewiring adapters or listeners, unlike
     * updateChartBean, which calls update.
     */
    fun refreshChart(bean: ChartEdit) {
        viewModel.bean = bean
        loadData()
    }

    // Observes the class-keyed event LiveData, creating the entry on first use.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> observeEvent(crossinline onChanged: (T?) -> Unit) {
        // The fragment is the lifecycle owner, so LiveData drops this observer when the fragment
        // is destroyed.
        val observer = androidx.lifecycle.Observer<T?> { onChanged(it) }
        val liveDataMap = LiveDataRegistry.INSTANCE.liveDataCache
        // Unchecked cast: the map is keyed by class, so the entry for T::class.java is assumed to
        // hold a MutableLiveData of T.
        if (liveDataMap.containsKey(T::class.java)) {
            (liveDataMap[T::class.java] as MutableLiveData<T?>?)?.observe(this, observer)
        } else {
            val data = MutableLiveData<T?>()
            data.observe(this, observer)
            liveDataMap[T::class.java] = data
        }
    }

    // Posts to the class-keyed event LiveData; a newly created entry gets the value set directly.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> postEvent(value: T?) {
        val liveDataMap = LiveDataRegistry.INSTANCE.liveDataCache
        // postValue is asynchronous, so observers of an existing entry see the value later on the
        // main thread, while setValue on a new entry must itself run on the main thread.
        if (liveDataMap.containsKey(T::class.java)) {
            (liveDataMap[T::class.java] as MutableLiveData<T?>?)?.postValue(value)
        } else {
            val data = MutableLiveData<T?>()
            data.value = value
            liveDataMap[T::class.java] = data
        }
    }

    override fun initView() {
        // Missing arguments fall back to the full list (true), board id 0 and an empty name; total
        // later picks total_data or total_list over finished_data or work_list.
        viewModel.total = arguments?.getBoolean("KEY_BOARD_CHART_IS_ALL_LIST", true) ?: true
        viewModel.boardId = arguments?.getInt("BOARD_CHART_ID", 0) ?: 0
        viewModel.boardName = arguments?.getString("BOARD_NAME", "") ?: ""
        // Each handler clears its event by posting null after acting, so LiveData does not replay
        // a handled event to an observer that subscribes later; the it?.let skips those null
        // resets.
        observeEvent<EventChartRefresh> {
            it?.let {
                viewModel.bean = it.bean
                viewModel.cache = it.cache

                update()
                postEvent<EventChartRefresh>(null)
            }
        }
        observeEvent<EventRefreshStatistics> {
            it?.let {
                // Statistics and record refreshes both restart at page 1, then ask the board list
                // to refresh for this board id and name through EventRefreshBoardList2.
                viewModel.page = 1
                refreshTask()

                val event = EventRefreshBoardList2(viewModel.boardId, viewModel.boardName)
                postEvent(event)
                postEvent<EventRefreshStatistics>(null)
            }
        }
        observeEvent<EventRefreshRecord> {
            it?.let {
                viewModel.page = 1
                refreshFarming()

                val event = EventRefreshBoardList2(viewModel.boardId, viewModel.boardName)
                postEvent(event)
                postEvent<EventRefreshRecord>(null)
            }
        }
    }

    /** Shows the chart as its options now are. */
    fun updateChartBean(bean: ChartEdit) {
        viewModel.bean = bean
        update()
    }

    private fun update() {
        // A new LinearLayoutManager and new listeners are set every time update runs, for example
        // on each EventChartRefresh.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // chart_id picks the list: 11 tasks, 2 devices, 10 farming records; any other id, such as
        // 5, leaves the adapter as it was, though the refresh listener below is still set.
        if (arrayOf(10, 2, 11).contains(viewModel.bean.chart_id)) {
            if (viewModel.bean.chart_id == 11) {
                binding.recyclerView.adapter = chartFarmAdapter
                // Requests from the v0 callback follow the same success rules as refreshTask: on a
                // later page an empty list goes to f0 and returns without advancing page,
                // otherwise page is incremented, e.g. 2 to 3.
                chartFarmAdapter.v0 {
                    viewModel.getChartTaskStatistic(Observer(fail = {
                        chartFarmAdapter.g0()
                        false
                    }, loading = {
                    }, success = success@{
                        val list = if (viewModel.total) it?.total_data?.list
                        else it?.finished_data?.list
                        if (viewModel.isRefresh()) {
                            chartFarmAdapter.p0(list)
                        } else {
                            if (list.isNullOrEmpty()) {
                                chartFarmAdapter.f0()
                                return@success
                            } else {
                                chartFarmAdapter.r(list)
                            }
                        }
                        viewModel.page ++
                    }))
                }
                chartFarmAdapter.u0 { _, position ->
                    val info = chartFarmAdapter.U(position)
                    info?.let {
                        startFragmentForResult(MissionDetailFragment().apply {
                            arguments = bundleOf("PLAN_ID" to info.plan_id, "FRAGMENT_KEY_MISSION_FARMING_TYPE" to 5)
                        })
                    }
                }
            }
            else if (viewModel.bean.chart_id == 2) {
                binding.recyclerView.adapter = chartDeviceAdapter
                chartDeviceAdapter.u0 { _, position ->
                    val info = chartDeviceAdapter.U(position)
                    info?.let {
                        // The device_type option selects the detail screen: "1" opens the monitor
                        // detail tagged as coming from the chart device list, "3" and "4" the
                        // control detail, and any other value returns from the click without
                        // navigating.
                        val fragment = when(viewModel.getOptionsValue(viewModel.bean.option, "device_type")) {
                            "1" -> {
                                // The Device is built from the row with its tenth argument set to
                                // the same number as device_type, then posted under the Device
                                // class key before the detail fragment starts.
                                val device = Device(info.battery, 0, null, info.id, info.name, null, null,
                                    info.sn, info.status, 1, 0, 0L, 0L, null)
                                postEvent(device)
                                NBIMonitorDeviceDetailFragment().apply {
                                    arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_CHART_DEVICE")
                                }
                            }
                            "3" -> {
                                val device = Device(info.battery, 0, null, info.id, info.name, null, null,
                                    info.sn, info.status, 3, 0, 0L, 0L, null)
                                postEvent(device)
                                NBIControlDeviceDetailFragment()
                            }
                            "4" -> {
                                val device = Device(info.battery, 0, null, info.id, info.name, null, null,
                                    info.sn, info.status, 4, 0, 0L, 0L, null)
                                postEvent(device)
                                NBIControlDeviceDetailFragment()
                            }
                            else -> {
                                return@u0
                            }
                        }
                        startFragmentForResult(fragment)
                    }

                }
            } else {
                // Farming record pages also toggle the refresh spinner; a failure stops it before
                // calling g0.
                binding.recyclerView.adapter = farmRecordAdapter
                farmRecordAdapter.v0 {
                    viewModel.getChartFarmingStatistic(Observer(fail = {
                        binding.refreshLayout.isRefreshing = false
                        farmRecordAdapter.g0()
                        false
                    }, loading = {
                        binding.refreshLayout.isRefreshing = true
                    }, success = success@{
                        binding.refreshLayout.isRefreshing = false
                        val list = it?.list
                        if (viewModel.isRefresh()) {
                            farmRecordAdapter.p0(list)
                        } else {
                            if (list.isNullOrEmpty()) {
                                farmRecordAdapter.f0()
                                return@success
                            } else {
                                farmRecordAdapter.r(list)
                            }
                        }
                        viewModel.page ++
                    }))
                }
                farmRecordAdapter.u0 { _, position ->
                    val info = farmRecordAdapter.U(position)
                    info?.let {
                        startFragmentForResult(MissionDetailFragment().apply {
                            // Record rows open mission detail with farming type 0, versus 5 for
                            // task rows.
                            arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 0, "PLAN_ID" to info.plan_id)
                        })
                    }
                }
            }
        }
        // Pull-to-refresh mirrors loadData: reset to page 1, then dispatch by chart_id, with every
        // id other than 2 and 11 treated as farming records.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.page = 1
            when(viewModel.bean.chart_id) {
                2->{
                    refreshDevice()
                }
                11->{
                    refreshTask()
                }
                else -> {
                    refreshFarming()
                }
            }
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    /**
     * Both 10 and any unknown chart_id fall through to refreshFarming.
     */
    override fun loadData() {
        viewModel.page = 1
        when(viewModel.bean.chart_id) {
            2->{
                refreshDevice()
            }
            11->{
                refreshTask()
            }
            else-> {
                refreshFarming()
            }
        }
    }

    private fun refreshTask() {
        // show is computed from the options before the request and passed unchanged to the
        // listener.
        val show = viewModel.checkOptions(viewModel.bean.option)
        viewModel.getChartTaskStatistic(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            chartFarmAdapter.g0()
            false
        }, success = {
            binding.refreshLayout.isRefreshing = false
            val list = if (viewModel.total) it?.total_data?.list
            else it?.finished_data?.list
            if (viewModel.isRefresh()) {
                // On a refresh the summary is also sent: finished first, then total, with "-1" in
                // the third slot; absent counts become "0".
                chartFarmAdapter.p0(list)
                viewModel.page ++
                updateTotalCountListener?.onTotalCountUpdated(it?.count_total_list?.finished?.toString() ?: "0", it?.count_total_list?.total?.toString() ?: "0", "-1", show)
            } else {
                // On later pages, page advances only when rows arrived, so after f0 an empty page
                // leaves the page number unchanged.
                if (list.isNullOrEmpty()) {
                    chartFarmAdapter.f0()
                } else {
                    chartFarmAdapter.r(list)
                    viewModel.page ++
                }
            }

        }, loading = {
            if (viewModel.isRefresh()) binding.refreshLayout.isRefreshing = true
        }))
    }

    /**
     * Unlike refreshTask, sends no counts to the listener; page advances after the first page or
     * after a non-empty later page.
     */
    private fun refreshFarming() {
        viewModel.getChartFarmingStatistic(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            false
        }, success = success@{
            binding.refreshLayout.isRefreshing = false
            val list = it?.list
            if (viewModel.isRefresh()) {
                farmRecordAdapter.p0(list)
            } else {
                if (list.isNullOrEmpty()) {
                    farmRecordAdapter.f0()
                    return@success
                } else {
                    farmRecordAdapter.r(list)
                }
            }
            viewModel.page ++
        }, loading = {
            binding.refreshLayout.isRefreshing = true
        }))
    }

    /**
     * Device statistics arrive as a single list: page is never advanced here, and the chosen list
     * always goes to p0.
     */
    private fun refreshDevice() {
        val show = viewModel.checkOptions(viewModel.bean.option)
        // The listener gets the working and total list sizes plus a title chosen by device_type;
        // e.g. 3 working of 8 devices with type "4" gives "3", "8" and the open-device title,
        // while an unknown type gives an empty title.
        viewModel.getChartDeviceStatistic(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            false
        }, success = {
            binding.refreshLayout.isRefreshing = false
            val list = if (viewModel.total) it?.total_list else it?.work_list
            chartDeviceAdapter.p0(list)
            val title = when(viewModel.getOptionsValue(viewModel.bean.option, "device_type")) {
                "1" -> getString(R.string.board_title_device_alarm)
                "3" -> getString(R.string.board_title_device_watering)
                "4" -> getString(R.string.board_title_device_open)
                else -> ""
            }
            updateTotalCountListener?.onTotalCountUpdated(it?.work_list?.size?.toString() ?: "0", it?.total_list?.size?.toString() ?: "0", title, show)
        }, loading = {
            binding.refreshLayout.isRefreshing = true
        }))
    }
}
