/*
 * Runs a two-tab home screen: a monitor tab with a searchable, expandable region and plot tree,
 * and a control tab with a device list, switched by a tab segment placed in the top bar.
 * MonitorViewModel feeds both lists through Observer callbacks, and the same callbacks start and
 * stop each tab's swipe-refresh spinner. Tapping a Plot or Device posts it to LiveDataRegistry
 * before the detail page starts, so the item is not passed as an argument. The tree loads only
 * after setUserVisibleHint first reports the fragment visible. The device list loads on the first
 * visit to the control tab and again on pull-to-refresh or a LiveDataRegistry refresh event.
 */
package com.alvatec.farmuser.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.KeyboardUtils
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.bean.NBIControlDeviceListBean
import com.alvatec.farmuser.bean.NBIMonitorFarmBean
import com.alvatec.farmuser.bean.model.NBIExpandTitleModel
import com.alvatec.farmuser.bean.model.NBIMonitorFarmMultiItem
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventRefreshListControlDevice
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.Region
import com.alvatec.farmuser.data.viewmodel.home.MonitorViewModel
import com.alvatec.farmuser.device.control.DeviceListView
import com.alvatec.farmuser.device.control.DevicePresenter
import com.alvatec.farmuser.presenter.monitor.MonitorPresenter
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.DeviceEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.ControlDeviceAdapter
import com.alvatec.farmuser.ui.adapter.GreenhouseEmptyAdapter
import com.alvatec.farmuser.ui.adapter.HomeControlDeviceAdapter
import com.alvatec.farmuser.ui.adapter.GreenHouseAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.device.NBIControlDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateGreenhouseFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.zpayh.adapter.o

class NBIHomeMonitorFragment : NBIBaseFragment(), BaseView, DeviceListView {
    /**
     * Starts true and is cleared by the first click on the control tab, so requestDevice runs from
     * a tab click only once. Later device reloads come from pull-to-refresh or
     * EventRefreshListControlDevice.
     */
    private var mNeedLoad = true
    fun setNeedLoad(mNeedLoad: Boolean) {
        this.mNeedLoad = mNeedLoad
    }

    fun isNeedLoad(): Boolean {
        return mNeedLoad
    }

    // top tab
    // 顶部tab
    private lateinit var mTopTabSegment: QMUITabSegment

    // 树形view
    // tree view
    // Region items expand or collapse, Plot items open the monitor page
    private val mMonitorTreeAdapter: GreenHouseAdapter = GreenHouseAdapter().apply {
        u0 { _, position ->
            val item = N(position)
            // The Region's expandable flag is read before toggling, so the item's current state
            // decides whether this tap collapses or expands it.
            if (item is Region) {
                if (item.expandable) {
                    collapse(position)
                } else {
                    expand(position)
                }
            } else if (item is Plot) {
                // The plot is posted before the page starts and no arguments are set, so the
                // monitor page gets it only through LiveDataRegistry.
                LiveDataRegistry.INSTANCE.post<Plot>(item)
                startFragmentForResult(NBIMonitorTabMonitorFragment())
            }
        }
    }
    private var mMonitorPresenter: MonitorPresenter? = null
    private lateinit var mMonitorListAdapter: GreenhouseEmptyAdapter

    private val mViewModel: MonitorViewModel by viewModel()

    // 当前选择的tab [0]:监控 [1]:控制
    private var mCurrentTab = 0


    // control device view
    private val mControlRecyclerAdapter = ControlDeviceAdapter().apply {
        u0 { _, position ->
            val item = U(position)
            if (item is Device) {
                // As with plots, the device goes through LiveDataRegistry. The FRAGMENT_FROM
                // argument tags the detail page as opened from the control device list.
                LiveDataRegistry.INSTANCE.post<Device>(item)
                startFragmentForResult(NBIControlDeviceDetailFragment().apply {
                    arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_CONTROL_DEVICE")
                })
            }
        }
    }

    fun setSearchPending(isSearchPending: Boolean) {

    }

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.searchLayout)
    lateinit var mRlSearchLayout: RelativeLayout

    @BindView(R.id.search)
    lateinit var mEtSearch: AppCompatEditText

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.controlRecyclerView)
    lateinit var mControlRecyclerView: RecyclerView

    @BindView(R.id.controlRefreshLayout)
    lateinit var mControlRefreshLayout: SwipeRefreshLayout


    private lateinit var mControlDeviceListAdapter: HomeControlDeviceAdapter


    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The layout is inflated with no parent, which is why InflateParams is suppressed.
        // ButterKnife.bind must run before initView, because every @BindView field is lateinit and
        // initView reads them.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_home_monitor, null)
        ButterKnife.bind(this, view)
        return view
    }

    // control tab自动刷新
    private lateinit var mDevicePresenter: DevicePresenter

    /**
     * If the top bar already holds a button with top_right_id_first, which onViewReady adds, the
     * one-time wiring below is skipped. The two LiveDataRegistry observers at the end of this
     * method are registered on every call, whether the wiring runs or not.
     */
    override fun initView() {
        if (mTopBar.findViewById<View>(R.id.top_right_id_first) == null) {
            initTopSegment()
            mMonitorPresenter = MonitorPresenter(requiredContext)
            mMonitorPresenter!!.setView(this)

            //  --------- control tab ------------ //

            //  control tab自动刷新
            mDevicePresenter = DevicePresenter(requiredContext)
            mDevicePresenter.setView(this)

            //  --------- monitor tab ------------ //

            mRecyclerView.layoutManager = LinearLayoutManager(requiredContext)

            mMonitorListAdapter = GreenhouseEmptyAdapter()
            mRecyclerView.adapter = mMonitorTreeAdapter

            // The cast works with RecyclerView's default DefaultItemAnimator, which is a
            // SimpleItemAnimator. Turning off change animations stops rows that are rebound in
            // place from cross-fading.
            val item = mRecyclerView.itemAnimator as SimpleItemAnimator
            item.supportsChangeAnimations = false

            mMonitorListAdapter.setOnItemClickListener(object : o {
                override fun a(view: View, position: Int) {
                    // The soft keyboard is hidden before any branch runs, so a tap on any row
                    // dismisses the search keyboard.
                    KeyboardUtils.hideSoftInput(baseFragmentActivity)

                    //展开二级列表
                    if (view.id == R.id.expandableView) {

                        val multiItem = mMonitorListAdapter.N(position)
                        if (multiItem is NBIExpandTitleModel) {
                            val expandTitle = multiItem as NBIExpandTitleModel

                            //关闭
                            if (expandTitle.isExpandable) {
                                // Each branch also writes ExpandableInfo.isOpen to the opposite of
                                // the isExpandable value checked above, which keeps the two flags
                                // in step.
                                mMonitorListAdapter.z(position)

                                (expandTitle.data as NBIExpandTitleModel.ExpandableInfo).isOpen = false
                            } else {
                                //展开
                                mMonitorListAdapter.L(position)
                                (expandTitle.data as NBIExpandTitleModel.ExpandableInfo).isOpen = true
                            }
                        }
                    } else if (view.id == R.id.itemFarm) {
                        //进入下一页
                        val item = mMonitorListAdapter.N(position) as NBIMonitorFarmMultiItem?
                        if (item != null) {
                            // The greenhouse id and name are sent as string arguments. If the item
                            // holds data that is not a GreenhouseInfo, the casts throw
                            // ClassCastException.
                            val bundle = Bundle()
                            val fragmentToBeStart = NBIMonitorTabMonitorFragment()
                            bundle.putString(
                                "KEY_monitor_green_id",
                                (item.data as NBIMonitorFarmBean.GreenhouseInfo).id
                            )
                            bundle.putString(
                                "KEY_monitor_green_name",
                                (item.data as NBIMonitorFarmBean.GreenhouseInfo).name
                            )
                            fragmentToBeStart.arguments = bundle
                            startFragmentForResult(fragmentToBeStart)
                        }
                    }
                }
            })

            // 按键监听
            mEtSearch.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Enter runs the search at once and consumes the key. Any other key returns
                    // false, so the edit field handles it as usual.
                    return if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        setSearchPending(false)
                        searchMonitor(mEtSearch.text.toString())
                        true
                    } else {
                        false
                    }
                }
            })

            // 输入监听
            mEtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Every edit re-runs the search with the whole current text. This includes
                // setText(null) in loadData, which therefore triggers searchMonitor with an empty
                // filter.
                override fun afterTextChanged(s: Editable) {
                    setSearchPending(true)
                    searchMonitor(mEtSearch.text.toString())
                }
            })

            mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // loadData returns early until mDataLoaded is set, so a pull before the tab
                    // was first shown does not load anything.
                    loadData()
                }
            })

            //  --------- control tab ------------ //
            val accessLayoutManager = LinearLayoutManager(requiredContext)
            accessLayoutManager.canScrollVertically()
            mControlRecyclerView.layoutManager = accessLayoutManager
            mControlDeviceListAdapter = HomeControlDeviceAdapter()
            mControlRecyclerView.adapter = mControlRecyclerAdapter
            mControlDeviceListAdapter.i0(false)
            mControlDeviceListAdapter.setOnItemClickListener(object : o {
                override fun a(view: View, position: Int) {
                    val fragmentToBeStart = NBIControlDeviceDetailFragment()
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "KEY_control_device_list_bean",
                        mControlDeviceListAdapter.Y(position)
                    )
                    fragmentToBeStart.arguments = bundle
                    startFragmentForResult(fragmentToBeStart)
                }
            })

            mControlRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Pulling the control list goes straight to the view-model and does not depend
                    // on mNeedLoad.
                    requestDevice()
                }
            })
        }

        // control tab 刷新
        LiveDataRegistry.INSTANCE.observe<EventRefreshListControlDevice>(this, androidx.lifecycle.Observer { event ->
            if (event != null) {
                // The observer is tied to this fragment's lifecycle. Each non-null event reloads
                // the device list, and the entry for this event class is then reset in the
                // registry.
                requestDevice()
                LiveDataRegistry.INSTANCE.reset(EventRefreshListControlDevice::class.java)
            }
        })

        // monitor tab 刷新
        LiveDataRegistry.INSTANCE.observe<EventRefreshMonitor>(this, androidx.lifecycle.Observer { event ->
            if (event != null) {
                // A refresh event for the monitor tree goes through loadData, so it is ignored
                // until mDataLoaded is true and it also clears the search field.
                loadData()
                LiveDataRegistry.INSTANCE.reset(EventRefreshMonitor::class.java)
            }
        })
    }


    // 获取control列表数据
    private fun requestDevice() {
        // The Observer callbacks, in order, take an Int, take nothing, and take the device list.
        // The first stops the spinner and returns false, the second starts it, and the third stops
        // it and passes the devices to mControlRecyclerAdapter.
        mViewModel.getDevices(Observer({ _: Int ->
            mControlRefreshLayout.isRefreshing = false
            false
        }, {
            mControlRefreshLayout.isRefreshing = true
        }, { devices: List<Device> ->
            mControlRefreshLayout.isRefreshing = false
            mControlRecyclerAdapter.p0(devices)
        }))
    }

    private fun setTreeLoading(isLoading: Boolean) {
        // The flag is passed straight to setSearchMode, so "loading" here means the tree's search
        // mode.
        mMonitorTreeAdapter.setSearchMode(isLoading)
    }

    // 更新搜索
    private fun searchMonitor(filter: String) {
        // Only the success callback is given, so no spinner is shown for searches. Search mode
        // changes only when the result is null or empty. For example, filter "abc" with no matches
        // sets search mode on, an empty filter with an empty result sets it off, and a non-empty
        // result leaves it as it was.
        mViewModel.updateMonitor(filter, Observer(success = { items ->
            mMonitorTreeAdapter.m0(items)
            if (items == null || items.isEmpty()) {
                setTreeLoading(filter.isNotEmpty())
            }
        }))
    }

    //初始化顶部segmeng
    private fun initTopSegment() {
        // The segment is inflated with no parent and is attached to the top bar as its left view
        // at the end of this method.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.view_farming_top_segment, null)
        mTopTabSegment = view.findViewById(R.id.segment)
        val monitorTabItem1 = mTopTabSegment.tabBuilder()
        // Both tabs use the same pair of colours: text_999 for the normal state and blue_2 for the
        // selected state.
        monitorTabItem1.setColor(
            ContextCompat.getColor(requiredContext, R.color.app_config_color_text_999),
            ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
        )
        //监控
        monitorTabItem1.setText(getString(R.string.monitor_bottom_tab_monitor))
        val monitorTab = monitorTabItem1.build(requiredContext)

        val monitorTabItem2 = mTopTabSegment.tabBuilder()
        monitorTabItem2.setColor(
            ContextCompat.getColor(requiredContext, R.color.app_config_color_text_999),
            ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
        )
        //控制
        monitorTabItem2.setText(getString(R.string.monitor_bottom_tab_control))
        val controlTab = monitorTabItem2.build(requiredContext)

        mTopTabSegment.isClickable = true
        mTopTabSegment.addTab(monitorTab)
        mTopTabSegment.addTab(controlTab)

        // Both tabs are added first and then notifyDataChanged is called once, so the segment
        // builds its tab views from the full list.
        mTopTabSegment.notifyDataChanged()

        //tab点击
        mTopTabSegment.setOnTabClickListener(object : QMUIBasicTabSegment.OnTabClickListener {
            override fun onTabClick(tabView: QMUITabView?, index: Int): Boolean {
                // mCurrentTab is stored before onViewReady runs, because onViewReady picks the
                // top-bar button from it.
                mCurrentTab = index
                //选择control tab
                if (index == 1) {
                    if (isNeedLoad()) {
                        setNeedLoad(false)
                        requestDevice()
                    }
                    // The search bar and the monitor refresh layout appear only on tab 0. Only one
                    // of the two refresh layouts is visible at a time.
                    mRlSearchLayout.visibility = View.GONE
                    mControlRefreshLayout.visibility = View.VISIBLE
                    mRefreshLayout.visibility = View.GONE
                } else {
                    mRlSearchLayout.visibility = View.VISIBLE
                    mControlRefreshLayout.visibility = View.GONE
                    mRefreshLayout.visibility = View.VISIBLE
                }
                onViewReady()

                // Returning false does not consume the click, so the segment goes on with its own
                // selection handling.
                return false
            }
        })

        //默认选中第一个
        mTopTabSegment.selectTab(0)
        // Tab 0 is selected by default, which matches mCurrentTab's starting value of 0.
        mTopBar.addLeftView(view, R.id.segment)
    }

    /**
     * This DeviceListView callback fills mControlDeviceListAdapter and stops the spinner. It then
     * also calls requestDevice, so the view-model device list is fetched again.
     */
    override fun showControlDevices(items: ArrayList<NBIControlDeviceListBean>) {
        //渲染mControlDeviceListAdapter
        mControlDeviceListAdapter.l0(items)
        mControlRefreshLayout.isRefreshing = false
        requestDevice()
    }


    override fun onReceiveArguments(args: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Any DeviceEvent asks mDevicePresenter to reload the control devices. If the result
        // reaches showControlDevices, that in turn calls requestDevice.
        if (event is DeviceEvent) mDevicePresenter.loadControlDevices()
    }

    /**
     * The base fragment gets the monitor tab's refresh layout only, not the control tab's.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = mRefreshLayout

    /**
     * Base-class lazy loading is turned off. First loading is gated instead by setUserVisibleHint
     * and mDataLoaded.
     */
    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    /**
     * Set only when the fragment first becomes visible. Until then loadData does nothing, whether
     * it comes from a pull or from a refresh event.
     */
    private var mDataLoaded = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !mDataLoaded) {
            // The flag must be set before loadData is called, because loadData returns immediately
            // while it is false.
            mDataLoaded = true
            loadData()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }


    override fun loadData() {
        if (!mDataLoaded) {
            return
        }
        // Clearing the text fires afterTextChanged, which runs searchMonitor(""). The full
        // navigation list is then fetched and replaces the tree.
        mEtSearch.setText(null)
        mEtSearch.clearFocus()
        mViewModel.getNaviList(Observer({ _: Int ->
            mRefreshLayout.isRefreshing = false
            false
        }, {
            mRefreshLayout.isRefreshing = true
        }, { items ->
            mRefreshLayout.isRefreshing = false
            mMonitorTreeAdapter.m0(items)
            // An empty or null navigation list turns the tree's search mode off, so an empty tree
            // is not shown as a failed search.
            if (items == null || items.isEmpty()) {
                setTreeLoading(false)
            }
        }))
    }

    override fun onViewReady() {
        super.onViewReady()
        // All right buttons are removed before the current tab's button is added, so switching
        // tabs never leaves two buttons behind.
        mTopBar.removeAllRightViews()
        when (mCurrentTab) {
            // On the monitor tab, the add-greenhouse button appears only if the cached
            // AUTH_MONITOR_CREATE_PLOT permission is present. Without it, the right side stays
            // empty.
            0 -> if (Cache.hasAuth(Auth.AUTH_MONITOR_CREATE_PLOT)) {
                val monitorCreateGreenhouseButton = mTopBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first)
                monitorCreateGreenhouseButton.setOnClickListener(View.OnClickListener { startFragmentForResult(NBICreateGreenhouseFragment()) })
            }
            1 -> {
                // On the control tab, the add-device button is always shown. Both buttons use
                // top_right_id_first, the id that initView checks.
                val controlDeviceAddButton = mTopBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first)
                controlDeviceAddButton.setOnClickListener(View.OnClickListener {
                    val fragmentToBeStart = NBIAddDeviceFragment()
                    fragmentToBeStart.arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_CONTROL_DEVICE")
                    startFragmentForResult(fragmentToBeStart)
                })
            }
        }
    }
}
