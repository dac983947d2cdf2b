/*
 * Shows the user's device list with sticky section headers, a keyword filter driven by the view
 * model's key, and pull-to-refresh. initView wires the top bar, recycler view and swipe layout. It
 * then subscribes to the shared LiveDataRegistry cache so that a non-null EventRefreshListDevice
 * triggers loadData. loadData clears the filter key, asks the view model for devices and hands a
 * successful result to the adapter. Tapping a row either opens plot selection or, depending on the
 * device type, puts the device into the registry cache under Device::class.java before opening the
 * matching detail screen or the video activity.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvatec.farmuser.databinding.FragmentDeviceListBinding
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventRefreshListDevice
import com.alvatec.farmuser.data.viewmodel.device.DeviceListViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.DeviceEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.VideoActivity
import com.alvatec.farmuser.ui.adapter.DeviceListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIDeviceListFragment : NBIBaseFragment() {

    private val adapter = DeviceListAdapter()
    /**
     * Built from the adapter when the fragment is constructed; it caches header positions, so it
     * has to be invalidated whenever the adapter's data changes.
     */
    private val headerDecoration = StickyRecyclerHeadersDecoration(adapter)
    private val viewModelDelegate: DeviceListViewModel by viewModel()
    /**
     * Assigned in onCreateView; initView and getSwipeRefreshLayout read it, so both rely on
     * onCreateView having run first.
     */
    var binding: FragmentDeviceListBinding by newAutoClearedValue()

    private val viewModel: DeviceListViewModel
        get() = viewModelDelegate

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed on this method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_device_list, null, false)
        return binding.root
    }

    // 初始化View
    override fun initView() {
        binding.let {
            it.topBar.setTitle(R.string.repository_pager_title_device_list)
            it.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener {
                    onBackPressed()
                }
            it.topBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first)
                .setOnClickListener {
                    // The keyboard is hidden before navigating so it does not stay open over the
                    // add-device screen.
                    hideKeyboard()
                    startFragmentForResult(NBIAddDeviceFragment().apply { arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_ALL_LIST_DEVICE") })
                }

            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter

            it.swipeRefreshLayout.setOnRefreshListener { loadData() }

            // Setting lifecycleOwner lets LiveData expressions in the layout, bound through the
            // view model, update the views on their own.
            it.setViewModel(viewModel)
            it.lifecycleOwner = this
        }

        adapter.apply {
            // Every kind of change, including range, payload and move notifications, invalidates
            // the sticky headers, because a stale header cache would draw headers at outdated
            // positions.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    headerDecoration.invalidateHeaders()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    headerDecoration.invalidateHeaders()
                }

                override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                    headerDecoration.invalidateHeaders()
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    headerDecoration.invalidateHeaders()
                }

                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                    headerDecoration.invalidateHeaders()
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    headerDecoration.invalidateHeaders()
                }
            })

            setEmptyStateListener { empty ->
                if (empty) {
                    binding.recyclerView.addItemDecoration(headerDecoration)
                    headerDecoration.invalidateHeaders()

                } else {
                    binding.recyclerView.removeItemDecoration(headerDecoration)
                }
            }
        }

        // Each change of key re-filters the adapter; loadData sets key to null, so every reload
        // also calls filterByKeyword(null).
        viewModel.key.observe(this, Observer { adapter.filterByKeyword(it) })

        // Reload when a refresh event arrives, then reset the event to null
        val refreshObserver = Observer<EventRefreshListDevice?> {
            // Null values are ignored. This stops a loop, because after handling an event the
            // observer posts null to the same LiveData, which calls it again.
            it ?: return@Observer
            loadData()
            // The handled event is replaced with null because LiveData redelivers its latest value
            // to any new observer; without this, observing again would replay an old refresh.
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListDevice::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] as MutableLiveData<EventRefreshListDevice?>?)?.postValue(null)
            } else {
                val data = MutableLiveData<EventRefreshListDevice?>()
                data.value = null
                LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] = data
            }
        }
        // An existing cached LiveData is reused so that refresh events posted through the registry
        // reach this screen; otherwise a new one is created and registered. Either way the
        // observer is bound to this fragment's lifecycle.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListDevice::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] as MutableLiveData<EventRefreshListDevice?>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshListDevice?>()
            data.observe(this, refreshObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListDevice::class.java] = data
        }

    }

    // 获取请求参数
    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Any DeviceEvent reloads the list, whatever its details.
        if (event is DeviceEvent) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, using the same simpleName, so each visible stretch
        // of this page is reported as one start/end pair.
        MobclickAgent.onPageEnd(NBIDeviceListFragment::class.java.simpleName)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIDeviceListFragment::class.java.simpleName)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun loadData() {
        // Clearing the key resets any active filter before fresh data arrives.
        viewModel.key.value = null
        // Both fail and success call onLoadFinished, so the loading state ends whatever the
        // outcome. Only success replaces the adapter data; a failure keeps the previous list.
        viewModel.getDevices(com.alvatec.farmuser.data.Observer(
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
                adapter.setData(it)
            }
        ))
    }

    /**
     * The click listener is set at construction, before any view exists; it only touches the
     * adapter and navigation, and only when a click happens.
     */
    init {
        adapter.setOnItemClickListener { view, position ->
            val device: Device = adapter.getItem(position) ?: return@setOnItemClickListener

            // Tapping the status view of a device whose plot_name is null or "" opens plot
            // selection with the device id, and the type dispatch below is skipped.
            if (view.id == R.id.deviceStatus && device.plot_name.isNullOrEmpty()) {
                startFragmentForResult(NBISelectPlotFragment().apply { arguments = bundleOf("DEVICE_ID" to device.id) })
                return@setOnItemClickListener
            }

            // Types 1 and 2 open the monitor detail, 3 and 4 the control detail, and 5 the video
            // activity; any other type does nothing. None of these screens gets the device as an
            // argument; it is only placed in the shared cache.
            when (device.type) {
                1, 2 -> {
                    // An existing entry is updated with postValue, which is applied later on the
                    // main thread. A new entry is set synchronously with value, so it is already
                    // present before navigation starts.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Device>?)?.postValue(device)
                    } else {
                        val data = MutableLiveData<Device>()
                        data.value = device
                        LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
                    }
                    startFragmentForResult(NBIMonitorDeviceDetailFragment().apply { arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_DEVICE") })
                }
                3, 4 -> {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Device>?)?.postValue(device)
                    } else {
                        val data = MutableLiveData<Device>()
                        data.value = device
                        LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
                    }
                    startFragmentForResult(NBIControlDeviceDetailFragment())
                }
                5 -> {
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Device>?)?.postValue(device)
                    } else {
                        val data = MutableLiveData<Device>()
                        data.value = device
                        LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
                    }
                    startActivity(Intent(context, VideoActivity::class.java))
                }
            }
        }
    }


}
