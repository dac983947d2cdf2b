/*
 * Shows one row of latest readings per device and reloads that list on a swipe, on a refresh()
 * call from the home board, or when an EventRefreshBoardDevices arrives through LiveDataRegistry.
 * The registry's liveDataCache is a map shared across screens and keyed by class. Each use here
 * either pushes into the LiveData already stored under a key or creates one and stores it. A
 * tapped row is turned into a Device and stored under the Device key before
 * NBIMonitorDeviceDetailFragment is opened.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.melsalin.adapter.ListItem2
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventRefreshBoardDevices
import com.alvatec.farmuser.data.ItemDeviceBoard
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.board.DeviceBoardViewModel
import com.alvatec.farmuser.databinding.FragmentDeviceBoardBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.DeviceEmptyAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIMonitorDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeBoardFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * @Description: 设备看板
 */
class DeviceBoardFragment : NBIBaseFragment(),NBIHomeBoardFragment.BoardRefreshable{
    
    /**
     * Created with the fragment instance, so the adapter and its rows outlive any one view that
     * binding points at.
     */
    private val adapter = DeviceEmptyAdapter()
    /**
     * Assigned in onCreateView; initView and getSwipeRefreshLayout read it, so they rely on
     * onCreateView having run first.
     */
    var binding: FragmentDeviceBoardBinding by newAutoClearedValue()
    
    /**
     * Koin's viewModel() delegate is lazy, so the view model is resolved on its first use, in
     * loadData.
     */
    private val viewModel: DeviceBoardViewModel by viewModel()
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent and attachToParent false, which is what the InflateParams
        // suppression above covers.
        binding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(requiredContext),
                    R.layout.fragment_device_board,
                    null,
                    false
                )
        return binding.root
    }
    
    /**
     * The home board's refresh goes down the same path as a swipe.
     */
    override fun refresh() {
        loadData()
    }
    
    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setPadding(0, 0, 0, 0)
        binding.recyclerView.adapter  = adapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadData()
        }
        // The row is looked up through adapter.U(position); a null or any row that is not an
        // ItemDeviceBoard matches no branch and the tap does nothing.
        adapter.setOnItemClick{ _, position: Int ->
            when (val item: ListItem2? = adapter.U(position)) {
                is ItemDeviceBoard -> {
                    // Maps the board row to a Device for the detail screen. type is always 1 (a
                    // monitoring device) and zone_id always 0, whatever the row holds.
                    val item = Device(
                        battery = item.battery,
                        battery_status = item.battery_status,
                        plot_name = item.field,
                        id = item.id,
                        name = item.name,
                        remain_data = item.remain_data,
                        signal = item.signal,
                        sn = item.sn,
                        status = item.status,
                        type = 1,
                        zone_id = 0,
                        report_at = item.reportAt,
                        0L,
                        null
                    )
                    // An existing LiveData gets postValue, which hands the Device over on the main
                    // thread after this handler returns. A new one has its value set at once and
                    // is then stored so later readers find it.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Device>?)?.postValue(item)
                    } else {
                        MutableLiveData<Device>().also {
                            it.value = item
                            LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = it
                        }
                    }
                    // FRAGMENT_FROM tells the detail screen it was opened from this board list.
                    startFragmentForResult(
                        NBIMonitorDeviceDetailFragment().apply {
                            arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_BOARD_DEVICE")
                        }
                    )
                }
            }
        }
        
        
        // 收到刷新事件后重新加载，并把事件置空
        val eventRefreshBoardDevicesObserver = Observer<EventRefreshBoardDevices?> {
            // This observer itself posts null to clear the event. Skipping null keeps that reset
            // from starting another reload.
            if (it !=null){
                loadData()
                // LiveData replays its latest value to each new observer, so leaving the event in
                // place would reload the list again the next time it is observed.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardDevices::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardDevices::class.java] as MutableLiveData<EventRefreshBoardDevices?>?)?.postValue(null)
                } else {
                    MutableLiveData<EventRefreshBoardDevices?>().also { liveData ->
                        liveData.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardDevices::class.java] = liveData
                    }
                }
            }
        }
        // The fragment itself is the lifecycle owner, so delivery follows the fragment's lifecycle
        // rather than its view's.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardDevices::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardDevices::class.java] as MutableLiveData<EventRefreshBoardDevices?>?)?.observe(this,eventRefreshBoardDevicesObserver)
        } else {
            // Created and registered here so that whatever later posts the refresh event finds
            // this instance and reaches the observer.
            val liveData = MutableLiveData<EventRefreshBoardDevices?>()
            liveData.observe(this,eventRefreshBoardDevicesObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardDevices::class.java] = liveData
        }
        
    }
    
    /**
     * This screen reads no arguments.
     */
    override fun onReceiveArguments(bundle: Bundle?) {
    
    }
    /**
     * Hands back the same swipe layout whose listener calls loadData.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }
    
    /**
     * success replaces the whole adapter list with the returned items. fail and success both call
     * dismissLoading, while the loading callback only calls onLoadFinished.
     */
    override fun loadData() {
            // 请求所有设备的最新数据
            viewModel.getLatestMetricDataWithAllDevice(
                com.alvatec.farmuser.data.Observer<List<ItemDeviceBoard>>(
                    fail = {
                        dismissLoading()
                        false
                    },
                    loading = {
                        onLoadFinished()
                    },
                    success = {
                        dismissLoading()
                        logDebug("请求数据")
                        adapter.setData(it)
                    }
                )
            )
    }
}
