/*
 * Runs the screen that adds a device to a greenhouse. It copies the greenhouse id, greenhouse
 * name, calling screen and a monitor-binding flag from its arguments into AddDeviceViewModel, and
 * the bound layout shows that view model. Scanned serials and chosen plots come back as LiveData
 * channels keyed by class in LiveDataRegistry's shared cache, and a scanned code can also arrive
 * as a CodeScannedEvent in onEvent; every path writes into the view model. The submit tap either
 * checks the serial or adds the device. After a successful add it posts a refresh event and then
 * leaves the screen.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.KeyboardUtils
import com.alvatec.farmuser.data.EventQRCodeResult
import com.alvatec.farmuser.data.EventRefreshListControlDevice
import com.alvatec.farmuser.data.EventRefreshListDevice
import com.alvatec.farmuser.data.EventRefreshListVideo
import com.alvatec.farmuser.data.EventRefreshMonitorDetailDevice
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.device.AddDeviceViewModel
import com.alvatec.farmuser.databinding.FragmentAddDeviceBinding
import com.alvatec.farmuser.device.control.DeviceSocketListener
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.CodeScannedEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIAddDeviceFragment : NBIBaseFragment(), DeviceSocketListener {
    /**
     * Resolved by Koin for this fragment, so the serial, greenhouse and type it holds stay in one
     * place that the layout, the observers and the submit calls all share.
     */
    private val viewModel: AddDeviceViewModel by viewModel()

    /**
     * Assigned in onCreateView and read all through initView, so it must be set before initView
     * runs.
     */
    var binding by newAutoClearedValue<FragmentAddDeviceBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent and attachToParent false, which is why InflateParams is
        // suppressed; the root is returned to the base fragment to attach.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.fragment_add_device, null, false
        )
        return binding.root
    }

    override fun initView() {
        // 数据的处理
        viewModel.greenHouseId.value = arguments?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        viewModel.greenHouseName.value = arguments?.getString("GREEN_HOUSE_NAME", "") ?: ""
        viewModel.from = arguments?.getString("FRAGMENT_FROM", "") ?: ""
        // When true, a successful add refreshes the monitor detail and pops back to the monitor
        // tab, and the from value is ignored.
        viewModel.scanDevice = arguments?.getBoolean("KEY_MONITOR_BIND_DEVICE", false) ?: false

        // 设置UI界面
        with(binding) {
            topBar.setTitle(R.string.device_pager_add_device)
            // The cancel button takes the top bar's back id and only goes back; it does not clear
            // anything in the view model.
            topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
                .setOnClickListener { onBackPressed() }
            setScanTap(
                Tap {
                    Bundle().also {
                        it.putInt(
                            "KEY_common_pager_title",
                            R.string.device_pager_scan_serial_number
                        )
                    }
                    // Tells the scanner it was opened from this screen; this fragment accepts the
                    // code either on the EventQRCodeResult channel or as a CodeScannedEvent.
                    openActivity(
                        NBIScanActivity::class.java, bundleOf("FRAGMENT_FROM" to "FRAGMENT_ADD_DEVICE")
                    )
                }
            )
            // Sends the current greenhouse id (0 when unset) to the plot picker; this fragment
            // reads the choice from the FilterGreenHouse channel below.
            setSelectPlotTap(Tap { val id = viewModel.greenHouseId.value ?: 0
         val fragment = NBISelectPlotFragment()
        fragment.arguments = bundleOf("GREEN_HOUSE_ID" to id)
        startFragmentForResult(fragment)
        })
            setSubmitTap(Tap { dispatchAddOrCheck() })
            setModel(viewModel)
            // Without a lifecycle owner, LiveData bound in the layout would not update the views.
            lifecycleOwner = this@NBIAddDeviceFragment
        }
        // 注册事件监听

        // The shared bus creates a channel on first use; a handled result is cleared by posting null
        val registry = LiveDataRegistry.INSTANCE.liveDataCache
        // A non-null selection overwrites the id and name, then posts null so the same selection
        // is not applied again when the observer re-attaches. Null values are skipped by the safe
        // call, so that reset does nothing here.
        val greenHouseObserver = androidx.lifecycle.Observer<FilterGreenHouse?> {
            it?.apply {
                viewModel.greenHouseId.value = id
                viewModel.greenHouseName.value = name
                if (registry.containsKey(FilterGreenHouse::class.java)) {
                    (registry[FilterGreenHouse::class.java] as MutableLiveData<FilterGreenHouse?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<FilterGreenHouse?>()
                    data.value = null
                    registry[FilterGreenHouse::class.java] = data
                }
            }
        }
        // Reuses a channel that another screen may already have filled, so a value posted before
        // this fragment began observing is still delivered once the fragment is active; otherwise
        // it registers a new, empty channel.
        if (registry.containsKey(FilterGreenHouse::class.java)) {
            (registry[FilterGreenHouse::class.java] as MutableLiveData<FilterGreenHouse?>?)?.observe(this, greenHouseObserver)
        } else {
            val data = MutableLiveData<FilterGreenHouse?>()
            data.observe(this, greenHouseObserver)
            registry[FilterGreenHouse::class.java] = data
        }
        // Same pattern for scan results: the code becomes the serial, the keyboard is hidden, and
        // the channel is reset to null.
        val qrCodeObserver = androidx.lifecycle.Observer<EventQRCodeResult?> {
            it?.apply {
                viewModel.sn.value = code
                hideKeyboard()
                if (registry.containsKey(EventQRCodeResult::class.java)) {
                    (registry[EventQRCodeResult::class.java] as MutableLiveData<EventQRCodeResult?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventQRCodeResult?>()
                    data.value = null
                    registry[EventQRCodeResult::class.java] = data
                }
            }
        }
        if (registry.containsKey(EventQRCodeResult::class.java)) {
            (registry[EventQRCodeResult::class.java] as MutableLiveData<EventQRCodeResult?>?)?.observe(this, qrCodeObserver)
        } else {
            val data = MutableLiveData<EventQRCodeResult?>()
            data.observe(this, qrCodeObserver)
            registry[EventQRCodeResult::class.java] = data
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {}

    override fun needLazyLoad(): Boolean = false

    override fun loadData() {}

    override fun onDestroy() {
        // Hides the soft keyboard on the host activity before teardown so it does not stay open
        // over the screen underneath.
        KeyboardUtils.hideSoftInput(baseFragmentActivity)
        super.onDestroy()
    }

    /**
     * Second route for a scanned code, handled the same way as the EventQRCodeResult channel.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is CodeScannedEvent -> {
                viewModel.sn.value = event.code
                hideKeyboard()
            }
        }
    }

    /**
     * While showInputSn is true, the tap only checks the serial; otherwise it submits the add.
     */
    private fun dispatchAddOrCheck() {
        if (viewModel.showInputSn.value == true) {
            checkDevice()
        } else {
            addDevice()
        }
    }

    private fun addDevice() {
        // Loading hides the keyboard and shows a request dialog; fail and success both end it with
        // onLoadFinished, and fail returns false.
        viewModel.submit(
            Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                loading = {
                    hideKeyboard()
                    showLoadingById(R.string.loading_request, false)
                },
                success = {
                    onLoadFinished()
                    val registry = LiveDataRegistry.INSTANCE.liveDataCache
                    if (viewModel.scanDevice) {
                        // Posted so that the monitor detail screen reloads the device it shows.
                        val event = EventRefreshMonitorDetailDevice()
                        if (registry.containsKey(EventRefreshMonitorDetailDevice::class.java)) {
                            (registry[EventRefreshMonitorDetailDevice::class.java] as MutableLiveData<EventRefreshMonitorDetailDevice>?)?.postValue(event)
                        } else {
                            val data = MutableLiveData<EventRefreshMonitorDetailDevice>()
                            // A new channel is seeded with setValue, which must run on the main
                            // thread, whereas an existing one receives the event through
                            // postValue.
                            data.value = event
                            registry[EventRefreshMonitorDetailDevice::class.java] = data
                        }

                        // With flag 0, entries are popped down to the NBIMonitorTabMonitorFragment
                        // entry, which stays on top; this branch does not call onBackPressed.
                        getBaseFragmentActivity().supportFragmentManager.popBackStack(NBIMonitorTabMonitorFragment::class.java.simpleName, 0)
                    } else {
                        // Only the list screen named by from gets a refresh event. Any other
                        // value, including the empty default, posts nothing, but the screen still
                        // goes back.
                        when (viewModel.from) {
                            "FRAGMENT_ALL_LIST_DEVICE" -> {
                                val event = EventRefreshListDevice()
                                if (registry.containsKey(EventRefreshListDevice::class.java)) {
                                    (registry[EventRefreshListDevice::class.java] as MutableLiveData<EventRefreshListDevice>?)?.postValue(event)
                                } else {
                                    val data = MutableLiveData<EventRefreshListDevice>()
                                    data.value = event
                                    registry[EventRefreshListDevice::class.java] = data
                                }
                            }
                            "FRAGMENT_LIST_CONTROL_DEVICE" -> {
                                val event = EventRefreshListControlDevice()
                                if (registry.containsKey(EventRefreshListControlDevice::class.java)) {
                                    (registry[EventRefreshListControlDevice::class.java] as MutableLiveData<EventRefreshListControlDevice>?)?.postValue(event)
                                } else {
                                    val data = MutableLiveData<EventRefreshListControlDevice>()
                                    data.value = event
                                    registry[EventRefreshListControlDevice::class.java] = data
                                }
                            }
                            "FRAGMENT_LIST_VIDEO" -> {
                                val event = EventRefreshListVideo()
                                if (registry.containsKey(EventRefreshListVideo::class.java)) {
                                    (registry[EventRefreshListVideo::class.java] as MutableLiveData<EventRefreshListVideo>?)?.postValue(event)
                                } else {
                                    val data = MutableLiveData<EventRefreshListVideo>()
                                    data.value = event
                                    registry[EventRefreshListVideo::class.java] = data
                                }
                            }
                        }
                        // Runs after whichever event was posted, so the list screen underneath
                        // gets the refresh when it becomes active again.
                        onBackPressed()
                    }
                }
            )
        )
    }

    private fun checkDevice() {
        // Loading and failure are handled as in addDevice.
        viewModel.checkDevice(
            Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                loading = { hideKeyboard(); showLoadingById(R.string.loading_request, false) },
                success = {
                    onLoadFinished()
                    it?.apply { viewModel.setType(it.type) }
                }
            )
        )
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page timer started in onResume, using the same class name, so each
        // visible period is recorded as one page view.
        MobclickAgent.onPageEnd(NBIAddDeviceFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause; both use the class's simple name as the page key.
        MobclickAgent.onPageStart(NBIAddDeviceFragment::class.java.simpleName)
    }
}
