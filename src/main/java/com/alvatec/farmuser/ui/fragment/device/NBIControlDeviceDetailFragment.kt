/*
 * Shows one controllable device's detail page: a list of its nodes, with open/stop and
 * forward/reverse/stop controls, and a swipe-to-refresh list of control logs, switched by a
 * two-tab bottom bar. A Device arrives through the Device entry of LiveDataRegistry. The fragment
 * copies it into ControlDeviceViewModel, loads its nodes, then fetches a token and calls
 * linkWebSocket. After that, the view model's status, openWebSocket, updateNode and killOffName
 * LiveData drive the node list. Every server call goes through the view model with an Observer
 * whose loading, fail and success lambdas drive the spinner and the adapters. Renaming or deleting
 * the device posts a refresh event into the registry for the list named by viewModel.from.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.bean.NBIDeviceFacilityBean
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.EventRefreshListControlDevice
import com.alvatec.farmuser.data.EventRefreshListDevice
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.device.ControlDeviceViewModel
import com.alvatec.farmuser.device.control.DevicePresenter
import com.alvatec.farmuser.device.control.DeviceSocketListener
import com.alvatec.farmuser.device.control.DeviceUnbindView
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.DeviceEvent
import com.alvatec.farmuser.event.FacilityNameEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.ControlDeviceAdapter2
import com.alvatec.farmuser.ui.adapter.ControlLogAdapter
import com.alvatec.farmuser.ui.adapter.DeviceNodeAdapter
import com.alvatec.farmuser.ui.adapter.SimpleEmptyAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 设备控制详情页面
 */
class NBIControlDeviceDetailFragment : NBIBaseFragment(), DeviceSocketListener, DeviceUnbindView {
    /**
     * Left empty: the only argument read, "FRAGMENT_FROM", is taken from arguments in initView
     * instead.
     */
    override fun onReceiveArguments(bundle: Bundle?) {

    }

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.bottomTab)
    lateinit var mBottomTab: QMUITabSegment

    @BindView(R.id.recordRecycleView)
    lateinit var mRecordRecyclerView: RecyclerView

    @BindView(R.id.refreshLayout)
    lateinit var mRecordRefreshView: SwipeRefreshLayout

    /**
     * Koin's viewModel() delegate creates the view model lazily on first access and scopes it to
     * this fragment, so the adapter callbacks below can reference it from field initializers.
     */
    private val viewModel: ControlDeviceViewModel by viewModel()
    val recordRefreshView get() = mRecordRefreshView
    val recyclerView get() = mRecyclerView
    val topBar get() = mTopBar


    /**
     * Created in initView; onEvent and the not-auth dialog's action dereference it with !!, so
     * both require initView to have run first.
     */
    private var facilityAdapter: ControlDeviceAdapter2? = null
    /**
     * Built at construction time so the click handler exists before any rows are bound; each click
     * looks the node up by position and dispatches on the clicked view's id.
     */
    private val nodeAdapter: DeviceNodeAdapter =
        DeviceNodeAdapter().also { adapter ->
            adapter.u0 { view, position ->
                val node = adapter.U(position) ?: return@u0
                // Action codes match the confirm dialogs' titles: tv_left sends 3 (forward),
                // bt_right sends 5 (reverse), bt_stop sends 4 (stop); the open button goes through
                // confirmSwitchDevice instead.
                when (view.id) {
                    R.id.editName -> showEditNodeNameDialog(node, position)
                    R.id.open -> confirmSwitchDevice(node, position)
                    R.id.tv_left -> confirmNodeAction(node, position, 3)
                    R.id.bt_right -> confirmNodeAction(node, position, 5)
                    R.id.bt_stop -> confirmNodeAction(node, position, 4)
                }
            }
        }
    /**
     * Holds the control-log rows; the lambda given to v0 fetches logs again by itself, separately
     * from requestLog.
     */
    private val logAdapter: SimpleEmptyAdapter =
        SimpleEmptyAdapter().also { adapter ->
            adapter.v0 {
                // A failed fetch calls g0; a null or empty list goes to f0, so null and [] are
                // treated alike; any other list is passed to r.
                viewModel.getDeviceCtrlLogs(
                    Observer(
                        fail = {
                            adapter.g0()
                            false
                        },
                        loading = {},
                        success = { logs ->
                            if (logs.isNullOrEmpty()) {
                                adapter.f0()
                            } else
                                adapter.r(logs)
                        }
                    )
                )
            }
        }
    private var footerAdapter: ControlLogAdapter? = null

    /**
     * 设备接口实例化请求
     */
    private var deviceSocketClient: DevicePresenter? = null

    /**
     * Both dialogs are cached: each is built only while its field is null, and onViewReady resets
     * moreDialog so the menu is rebuilt against the current permissions.
     */
    private var notAuthDialog: QMUIDialog? = null
    private var moreDialog: QMUIDialog? = null

    /**
     * Renames the device on the server. On success it updates the cached Device and tells the list
     * this page came from to refresh.
     */
    private fun editDeviceName(name: String) {
        viewModel.editDevice(name, Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {
                showLoadingById(R.string.loading_request, false)
            },
            success = { _ ->
                onLoadFinished()
                toast(R.string.common_tips_edit_success)
                viewModel.device.value?.apply {
                    // The name is changed in place, then the same instance is assigned back.
                    // Setting a LiveData value notifies observers even for an identical object, so
                    // the title bar observer in bindViewModel picks up the new name; mutating the
                    // field alone would not notify anyone.
                    this.name = name
                    viewModel.device.value = this
                }
                // 通知列表刷新数据
                if (viewModel.from == "FRAGMENT_LIST_CONTROL_DEVICE") {
                    // The registry-posting pattern: if an entry exists, postValue delivers the
                    // event asynchronously to its observers; otherwise a new MutableLiveData
                    // holding the event is stored, so the list receives it when it later observes.
                    // An empty or unknown from value matches neither branch and posts nothing.
                    val event = EventRefreshListControlDevice()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListControlDevice::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListControlDevice::class.java] as MutableLiveData<Any?>?)
                            ?.postValue(event)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = event
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListControlDevice::class.java] = data
                    }
                } else if (viewModel.from == "FRAGMENT_LIST_DEVICE") {
                    val event = EventRefreshListDevice()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListDevice::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] as MutableLiveData<Any?>?)
                            ?.postValue(event)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = event
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] = data
                    }
                }
            }
        ))
    }

    private fun editNodeName(node: DeviceNode, name: String, position: Int) {
        // The local node_name is changed only after the server accepts the new name, so a failed
        // request leaves the row showing the old one.
        viewModel.updateNode(node.node_id, name, Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {
                showLoadingById(R.string.loading_request, false)
            },
            success = {
                onLoadFinished()
                node.node_name = name
                nodeAdapter.K(position)
            }
        ))
    }

    /**
     * Callback of DeviceUnbindView, the interface this fragment hands to DevicePresenter via
     * setView; it leaves the page.
     */
    override fun onUnbound(physicalSn: String) {
        onBackPressed()
    }

    /**
     * Applies a facility rename: it finds the first bean in facilityAdapter whose id matches the
     * event, renames it, stops searching and redraws the whole list. An empty list returns early
     * without a redraw.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event !is DeviceEvent && event is FacilityNameEvent) {
            if (com.blankj.utilcode.util.ObjectUtils.isEmpty(facilityAdapter!!.Z())) {
                return
            }
            for (i in facilityAdapter!!.Z().indices) {
                if ((facilityAdapter!!.Z()[i] as NBIDeviceFacilityBean).id == event.id) {
                    (facilityAdapter!!.Z()[i] as NBIDeviceFacilityBean).name = (event.name)
                    break
                }
            }
            facilityAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        // Pending presenter requests are cancelled before super.onDestroy runs, so their callbacks
        // do not reach a destroyed fragment.
        deviceSocketClient?.cancelRequests()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.clear(1001)
    }

    override fun onPause() {
        super.onPause()
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
        // class-name key.
        MobclickAgent.onPageEnd(NBIControlDeviceDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIControlDeviceDetailFragment::class.java.simpleName)
    }

    @SuppressLint("InflateParams") override fun onCreateView(): View =
        LayoutInflater.from(requiredContext)
            .inflate(R.layout.fragment_control_device_detail_new, null).also {
                ButterKnife.bind(this, it)
            }

    /**
     * Wires the Device hand-off, the back button, the presenter, both lists, the bottom tabs and
     * the view model observers. Everything after it assumes the bound views exist.
     */
    override fun initView() {

        // Handles each non-null Device from the registry: it stores it, loads its nodes, then
        // resets the registry entry to null. Because the observer ignores null, a later observer
        // of the same entry (for example after the view is re-created) does not process that
        // device again.
        val deviceObserver = androidx.lifecycle.Observer<Any?> {
            if (it != null) {
                val bean = it as Device
                viewModel.device.value = bean
                requestNodes()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<Any?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
                }
            }
        }
        // It attaches to the existing Device entry, or creates and registers an empty one, so a
        // Device put in later still reaches this observer.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Any?>?)?.observe(this, deviceObserver)
        } else {
            val data = MutableLiveData<Any?>()
            data.observe(this, deviceObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
        }
        // The argument defaults to "", which matches neither list name, so edits and deletes then
        // post no refresh event.
        viewModel.from = arguments?.getString(
            "FRAGMENT_FROM", ""
        ) ?: ""
        topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }

        // 初始化设备
        deviceSocketClient = DevicePresenter(requiredContext)
        // The presenter's view is this fragment, which is how onUnbound gets called.
        deviceSocketClient!!.setView(this)


        // 初始化设备节点列表UI
        val lm1 = LinearLayoutManager(requiredContext)
        lm1.canScrollVertically()
        recyclerView.layoutManager = lm1
        facilityAdapter = ControlDeviceAdapter2()
        // The node list shows nodeAdapter; facilityAdapter, created just above, is not attached to
        // any RecyclerView.
        recyclerView.adapter = nodeAdapter


        // 初始化设备控制记录列表UI
        val lm2 = LinearLayoutManager(requiredContext)
        lm2.canScrollVertically()
        mRecordRecyclerView.layoutManager = lm2
        footerAdapter = ControlLogAdapter()
        footerAdapter!!.i0(true)
        // The record list shows logAdapter; footerAdapter is configured above but not attached.
        mRecordRecyclerView.adapter = logAdapter

        // Swipe-to-refresh reloads the logs through requestLog, which also stops the spinner on
        // success or failure.
        mRecordRefreshView.setOnRefreshListener {
            requestLog()
        }

        initBottomTab()

        bindViewModel()
    }

    override fun loadData() {

    }

    /**
     * Clearing the right views before adding the "more" button keeps a second call from stacking a
     * duplicate button.
     */
    override fun onViewReady() {
        // Forces initMoreDialog to rebuild the menu on the next tap, re-reading Cache.hasAuth.
        moreDialog = null
        topBar.removeAllRightViews()
        topBar.addRightImageButton(R.mipmap.iocn_common_more, R.id.top_right_id_first)
            .setOnClickListener {
                this.initMoreDialog()
                moreDialog?.show()
            }

        nodeAdapter.I()
    }

    /**
     * All observers use this fragment as lifecycle owner, so they are removed when it is
     * destroyed.
     */
    private fun bindViewModel() {
        viewModel.device.observe(this, androidx.lifecycle.Observer {
            // A null device shows the generic detail title; otherwise the device name is shown.
            topBar.setTitle(if (it == null) getString(R.string.device_pager_device_detail) else it.name)
        })

        // Edit mode follows the socket state: true turns it on and requests a status report; false
        // or null turns it off.
        viewModel.openWebSocket.observe(this, androidx.lifecycle.Observer {
            this.nodeAdapter.setEditMode(it == true)
            if (it == true)
                this.reportNodeStatus2()
        })

        viewModel.status.observe(this, androidx.lifecycle.Observer {
            this.nodeAdapter.updateStatuses(it)
        })

        // Second half of a node-list update: updateNode2 runs step 1, and when the view model
        // emits updateNode, step 2 reloads the list and asks for fresh statuses.
        viewModel.updateNode.observe(this, androidx.lifecycle.Observer {
            viewModel.regetNodeListStep2(Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                loading = {
                    showLoadingById(R.string.loading_request, false)
                },
                success = {
                    onLoadFinished()
                    this.nodeAdapter.p0(it)
                    this.reportNodeStatus2()
                }
            ))
        })

        // An empty or null name is ignored; otherwise the view model is cleared with code 1000
        // before the dialog offers to reconnect.
        viewModel.killOffName.observe(this, androidx.lifecycle.Observer {
            if (it.isNullOrEmpty()) return@Observer
            viewModel.clear(1000)
            this.showKillOffDialog(it)
        })
    }

    /**
     * Builds two tabs that share one colour pair: tab 0 shows the node list and tab 1 shows the
     * control records.
     */
    private fun initBottomTab() {
        mBottomTab.let { bottomTab ->
            val builder = bottomTab
                .tabBuilder()
            builder.setNormalDrawable(
                ContextCompat.getDrawable(
                    requiredContext,
                    R.mipmap.icon_monitor_control
                )
            )
            builder.setSelectedDrawable(
                ContextCompat.getDrawable(
                    requiredContext,
                    R.mipmap.icon_monitor_control_pressed
                )
            )
            builder.setColor(
                ContextCompat.getColor(requiredContext, R.color.app_config_color_text_999),
                ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
            )
            builder.setIconPosition(0)
            builder.setText(getString(R.string.control_bottom_tab_control_board))
            val normalItemView = builder.build(requiredContext)
            bottomTab.addTab(normalItemView)
            val builder2 = bottomTab
                .tabBuilder()
            builder2.setNormalDrawable(
                ContextCompat.getDrawable(
                    requiredContext,
                    R.mipmap.icon_control_record
                )
            )
            builder2.setSelectedDrawable(
                ContextCompat.getDrawable(
                    requiredContext,
                    R.mipmap.icon_control_record_pressed
                )
            )
            builder2.setColor(
                ContextCompat.getColor(requiredContext, R.color.app_config_color_text_999),
                ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
            )
            builder2.setIconPosition(0)
            builder2.setText(getString(R.string.control_bottom_tab_control_record))
            val normalItemView2 = builder2.build(requiredContext)
            bottomTab.addTab(normalItemView2)

            // Only onTabSelected has a body; double taps, reselection and unselection are ignored.
            bottomTab.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
                override fun onDoubleTap(index: Int) {

                }

                override fun onTabReselected(index: Int) {
                }

                // 首次切换到记录页时才加载控制记录
                private var isFirstRecordSelect = true

                // Selecting tab 1 loads logs only the first time; after that, logs refresh only by
                // swipe. Each branch hides the other list, and any index other than 0 or 1 changes
                // nothing.
                override fun onTabSelected(index: Int) {
                    if (index == 0) {
                        recyclerView.visibility = View.VISIBLE
                        recordRefreshView.visibility = View.GONE
                    } else if (index == 1) {
                        if (isFirstRecordSelect) {
                            requestLog()
                            isFirstRecordSelect = false
                        }
                        recyclerView.visibility = View.GONE
                        recordRefreshView.visibility = View.VISIBLE
                    }
                }

                override fun onTabUnselected(index: Int) {

                }

            })
            // The tabs are refreshed before selecting index 0, so the node list is visible and the
            // record list hidden at start.
            bottomTab.notifyDataChanged()
            bottomTab.selectTab(0)
        }
    }

    /**
     * The menu always includes the update-node item. Rename needs AUTH_REPOSITORY_EDIT_DEVICE and
     * the red delete item needs AUTH_REPOSITORY_DELETE_DEVICE, both checked only when the dialog
     * is built.
     */
    private fun initMoreDialog() {
        if (moreDialog == null) {
            val deleteView = QMUIDialogMenuItemView.TextItemView(requiredContext, getString(R.string.common_btn_delete))
            deleteView.setTextColor(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_config_color_red
                )
            )

            val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            builder.addItem(getString(R.string.update_node)) { dialog, _ ->
                dialog.dismiss()
                updateNode2()
            }
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_DEVICE)) {
                builder.addItem(getString(R.string.common_btn_rename)) { dialog, _ ->
                    dialog.dismiss()
                    showRenameDialog()
                }
            }
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_DELETE_DEVICE)) {
                builder.addItem(deleteView) { dialog, _ ->
                    dialog.dismiss()
                    confirmUnbind()
                }
            }
            moreDialog = builder.create()
        }
    }

    /**
     * Stateless action shared by every kill-off dialog; cancel only closes it.
     */
    private object DismissKillOffListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Builds the no-permission notice once, non-cancelable, and shows it straight away. Its OK
     * button redraws facilityAdapter, so it needs initView to have run.
     */
    private fun initNotAuthDialog() {
        if (notAuthDialog == null) {
            notAuthDialog = QMUIDialog.MessageDialogBuilder(requiredContext)
                .setTitle(R.string.common_title_tips)
                .setMessage(R.string.control_device_is_not_auth_to_control)
                .setCancelable(false)
                .addAction(R.string.common_btn_sure) { dialog, _ ->
                    dialog.dismiss()
                    facilityAdapter!!.notifyDataSetChanged()
                }
                .show()
        }
    }

    /**
     * Only a success handler is given. The token is masked as "***" in the log, and a null token
     * is still passed on to linkWebSocket.
     */
    private fun linkWebSocket2() {
        viewModel.getDeviceToken(
            Observer(
                success = { token ->
                    kd("返回来的token:" + if (token?.token == null) "null" else "***")
                    viewModel.linkWebSocket(token?.token)
                }
            )
        )
    }

    /**
     * setRefresh runs before every fetch. The refresh spinner is on while loading and off after
     * both outcomes; success passes the logs, even an empty list, to logAdapter.
     */
    private fun requestLog() {
        viewModel.setRefresh()
        viewModel
            .getDeviceCtrlLogs(Observer(
                fail = {
                    recordRefreshView.isRefreshing = false
                    false
                },
                loading = {
                    recordRefreshView.isRefreshing = true
                },
                success = { logs ->
                    recordRefreshView.isRefreshing = false
                    this.logAdapter.p0(logs)
                }
            ))
    }

    /**
     * The web socket is linked only after the nodes load; a failed fetch hides the spinner and
     * leaves the socket unlinked.
     */
    private fun requestNodes() {
        viewModel.getDeviceNodes(
            Observer(
                loading = {
                    showLoadingById(R.string.loading_request, false)
                },
                fail = {
                    onLoadFinished()
                    false
                },
                success = { nodes ->
                    onLoadFinished()
                    this.nodeAdapter.p0(nodes)
                    linkWebSocket2()
                }
            ))
    }

    /**
     * The loading flag is set before the request and cleared after either outcome. On success
     * node.status becomes the sent action, so a repeat of the same action is then caught by
     * confirmNodeAction.
     */
    private fun sendNodeAction(node: DeviceNode, position: Int, action: Int) {
        viewModel.postNodeAction(node.node_id, action, Observer(
            loading = {
                node.loading = true
                nodeAdapter.K(position)
            },
            fail = {
                node.loading = false
                nodeAdapter.K(position)
                false
            },
            success = {
                node.loading = false
                node.status = action
                nodeAdapter.K(position)
            }
        ))
    }

    /**
     * Renames the device through a prefilled dialog. With no device loaded it only shows a toast
     * and returns.
     */
    private fun showRenameDialog() {
        val device = viewModel.device.value
        if (device == null) {
            toast(R.string.device_tips_device_number_cannot_be_empty)
            return
        }
        val builder = QMUIDialog.EditTextDialogBuilder(requiredContext)
        builder.setTitle(requiredContext.getString(R.string.device_title_edit_device_name))
            .setCancelable(
                false
            ).addAction(
                0,
                R.string.common_btn_cancel,
                0
            ) { dialog, _ ->
                QMUIKeyboardHelper.hideKeyboard(
                    dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
                )
                dialog.dismiss()
            }.addAction(
                0,
                R.string.common_btn_sure,
                0
            ) { dialog, _ ->
                val edit = dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
                val text = edit?.text.toString()
                // An empty name and an unchanged name each show a toast and keep the dialog open;
                // only a different, non-empty name closes it and calls editDeviceName.
                when {
                    text.isEmpty() -> toast(R.string.device_tips_device_name_cannot_be_null)
                    device.name != text -> {
                        QMUIKeyboardHelper.hideKeyboard(
                            edit
                        )
                        dialog.dismiss()
                        editDeviceName(text)
                    }
                    else -> toast(R.string.device_tips_without_edit_device_name)
                }
            }
            .setPlaceholder(requiredContext.getString(R.string.device_hint_input_new_device_name))
        // The input is prefilled after create() so the field exists. The cursor goes to the end,
        // and a null name gives position 0.
        val dialog = builder.create()
        val input = dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
        input?.setText(device.name)
        input?.setSelection(device.name?.length ?: 0)
        dialog.show()
    }

    /**
     * Same flow as showRenameDialog, but for a node: it uses the node's current name and the
     * facility-name messages, and a change calls editNodeName with the row position.
     */
    private fun showEditNodeNameDialog(node: DeviceNode, position: Int) {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(R.string.device_title_edit_device_name)
            .setCancelable(false)
            .addAction(0, R.string.common_btn_cancel, 0, CancelEditNodeNameListener)
            .addAction(0, R.string.common_btn_sure, 0) { dialog, _ ->
                val edit = dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
                val text = edit?.text.toString()
                when {
                    com.blankj.utilcode.util.StringUtils.isEmpty(text) -> toast(R.string.device_tips_facility_name_cannot_be_null)
                    node.node_name != text -> {
                        QMUIKeyboardHelper.hideKeyboard(
                            edit
                        )
                        dialog.dismiss()
                        editNodeName(node, text, position)
                    }
                    else -> toast(R.string.device_tips_without_edit_facility_name)
                }
            }
            .setPlaceholder(R.string.device_hint_input_new_facility_name)
        val dialog = builder.create()
        val input = dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
        input?.setText(node.node_name)
        input?.setSelection(node.node_name?.length ?: 0)
        dialog.show()
    }

    /**
     * Shows the name from killOffName; choosing the link action fetches a new token and calls
     * linkWebSocket again.
     */
    private fun showKillOffDialog(name: String) {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setMessage(getString(R.string.format_kill_off_tips, name))
            .addAction(0, R.string.common_btn_cancel, 0, DismissKillOffListener)
            .addAction(0, R.string.common_btn_link, 0) { dialog, _ ->
                dialog.dismiss()
                linkWebSocket2()
            }
        builder.create().show()
    }

    /**
     * Stateless cancel action for the node rename dialog; it hides the keyboard before dismissing.
     */
    private object CancelEditNodeNameListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            QMUIKeyboardHelper.hideKeyboard(
                dialog.findViewById<View>(R.id.qmui_dialog_edit_input) as EditText?
            )
            dialog.dismiss()
        }
    }

    /**
     * Checks a forward (3), stop (4) or reverse (5) request against the node's status. For
     * example, action 3 on status 3 toasts error_repeat_forward; 5 on status 3 toasts
     * tips_reverse_2; 4 on status 3 passes every check and, with AUTH_IRRIGATE_CONTROL, opens a
     * confirm dialog titled title_stop_device.
     */
    private fun confirmNodeAction(node: DeviceNode, position: Int, action: Int) {
        if (action == node.status) {
            toast(
                when (action) {
                    // The else -> return exits the whole method, so an action outside 3 to 5 that
                    // equals the status shows no toast.
                    3 -> R.string.error_repeat_forward
                    5 -> R.string.error_repeat_reverse
                    4 -> R.string.error_repeat_stop
                    else -> return
                }
            )
        } else if (action == 3 && node.status == 6) {
            toast(R.string.tips_forward_1)
        } else if (action == 5 && node.status == 7) {
            toast(R.string.tips_reverse_1)
        } else if (action == 5 && node.status == 3) {
            toast(R.string.tips_reverse_2)
        } else if (action == 3 && node.status == 5) {
            toast(R.string.tips_forward_2)
        } else {
            // The permission is checked only after the status checks, so a repeated or blocked
            // action still gets its toast without the no-permission dialog.
            if (!Cache.hasAuth(Auth.AUTH_IRRIGATE_CONTROL)) {
                this.initNotAuthDialog()
                notAuthDialog?.show()
                return
            }
            // Defaults to the forward title; only 4 and 5 replace it.
            var res = R.string.title_forward_device
            when (action) {
                4 -> res = R.string.title_stop_device
                5 -> res = R.string.title_reverse_device
            }
            QMUIDialog.MessageDialogBuilder(context)
                .setTitle(R.string.common_title_tips)
                .setMessage(res)
                .setCancelable(false)
                .addAction(R.string.common_btn_cancel, DismissForwardListener)
                .addAction(R.string.common_btn_sure) { dialog, _ ->
                    dialog.dismiss()
                    sendNodeAction(node, position, action)
                }
                .show()
        }
    }

    /**
     * Stateless cancel action for the node-action confirm dialog.
     */
    private object DismissForwardListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Runs nodeAdapter.K(position) before the permission check, so it happens even when the user
     * lacks control permission. The dialog asks to stop when status is 1 and to open otherwise.
     */
    private fun confirmSwitchDevice(node: DeviceNode, position: Int) {
        nodeAdapter.K(position)
        if (!Cache.hasAuth(Auth.AUTH_IRRIGATE_CONTROL)) {
            this.initNotAuthDialog()
            notAuthDialog?.show()
            return
        }
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(R.string.common_title_tips)
            .setMessage(if (node.status == 1) R.string.device_tips_is_stop_device else R.string.device_tips_is_open_device)
            .setCancelable(false)
            .addAction(R.string.common_btn_cancel, DismissSwitchListener)
            .addAction(R.string.common_btn_sure) { dialog, _ ->
                dialog.dismiss()
                switchDevice(node, position)
            }
            .show()
    }

    /**
     * Stateless cancel action for the open/stop confirm dialog.
     */
    private object DismissSwitchListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Asks for confirmation before deleting the device; only the delete action calls unbindDevice.
     */
    private fun confirmUnbind() {
        val builder = QMUIDialog.MessageDialogBuilder(context)
        builder.setMessage(R.string.device_tips_confirm2unband)
            .addAction(0, R.string.common_btn_cancel, 0, DismissUnbindListener)
            .addAction(0, R.string.common_btn_delete, 0) { dialog, _ ->
                dialog.dismiss()
                unbindDevice()
            }
        builder.create().show()
    }

    /**
     * Stateless cancel action for the delete confirmation.
     */
    private object DismissUnbindListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Status 1 sends action 2 and any other status sends 1, matching the wording
     * confirmSwitchDevice used. On success node.status becomes that action, so the next tap
     * reverses it.
     */
    private fun switchDevice(node: DeviceNode, position: Int) {
        val action = if (node.status == 1) 2 else 1
        viewModel.postNodeAction(node.node_id, action, Observer(
            loading = {
                node.loading = true
                nodeAdapter.K(position)
            },
            fail = {
                node.loading = false
                nodeAdapter.K(position)
                false
            },
            success = {
                node.loading = true
                node.status = action
                nodeAdapter.K(position)
            }
        ))
    }

    /**
     * Deletes the device, posts the same list refresh event as editDeviceName, then leaves the
     * page. A failure only hides the spinner and keeps the page open.
     */
    private fun unbindDevice() {
        viewModel.deleteDevice(Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {
                showLoadingById(R.string.loading_request, false)
            },
            success = {
                onLoadFinished()
                // 通知列表刷新数据
                if (viewModel.from == "FRAGMENT_LIST_CONTROL_DEVICE") {
                    val event = EventRefreshListControlDevice()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListControlDevice::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListControlDevice::class.java] as MutableLiveData<Any?>?)
                            ?.postValue(event)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = event
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListControlDevice::class.java] = data
                    }
                } else if (viewModel.from == "FRAGMENT_LIST_DEVICE") {
                    val event = EventRefreshListDevice()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListDevice::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] as MutableLiveData<Any?>?)
                            ?.postValue(event)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = event
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] = data
                    }
                }
                onBackPressed()
            }
        ))
    }

    /**
     * First step of refreshing the node list. After success, delayUpdate is called; step 2 runs in
     * the viewModel.updateNode observer in bindViewModel.
     */
    private fun updateNode2() {
        viewModel.regetNodeListStep1(Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = {
                showLoadingById(R.string.loading_request, false)
            },
            success = {
                onLoadFinished()
                kd("向websocket请求")
                viewModel.delayUpdate()
            }
        ))
    }

    /**
     * Only success is logged. This method reads no status itself; node rows change through the
     * viewModel.status observer.
     */
    private fun reportNodeStatus2() {
        viewModel.reportNodeStatus(Observer(
            success = {
                kd("向服务器请求状态码成功，请注意到webSocket查收")
            }
        ))
    }
}
