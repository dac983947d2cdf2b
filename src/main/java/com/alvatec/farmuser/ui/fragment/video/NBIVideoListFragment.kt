/*
 * Shows the user's cameras in a pull-to-refresh list and sends a tap either to a gallery screen or
 * to a live video activity. initView sets up the top bar, the refresh gesture, the list and two
 * event observers. loadData asks the view model for the camera list, drives the refresh spinner
 * through three callbacks and hands the result to the adapter. Devices and events move between
 * screens through the shared LiveDataRegistry cache, which is keyed by class and gets a
 * MutableLiveData for a key when that key is first used. Analytics page timing starts in onResume
 * and ends in onPause.
 */
package com.alvatec.farmuser.ui.fragment.video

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvatec.farmuser.databinding.FragmentVideoListBinding
import com.alvatec.farmuser.data.CameraInfo
import com.alvatec.farmuser.data.Device
import com.alvatec.farmuser.data.EventCloseVideo
import com.alvatec.farmuser.data.EventRefreshListVideo
import com.alvatec.farmuser.data.viewmodel.video.VideoListViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.VideoActivity
import com.alvatec.farmuser.ui.adapter.VideoAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIVideoListFragment : NBIBaseFragment() {
    /**
     * Assigned in onCreateView, so initView and loadData, which both read it, have to run after
     * inflation.
     */
    var binding: FragmentVideoListBinding by newAutoClearedValue()
    private val viewModel by viewModel<VideoListViewModel>()
    /**
     * Built when the fragment is constructed, before any view exists; initView attaches this one
     * instance to the list and loadData refills it.
     */
    private val adapter: VideoAdapter = VideoAdapter().apply {
        // A null item is ignored. The gallery icon opens NBIGalleryFragment with the camera's id
        // and name, and any other child view opens live video.
        setOnItemChildClick { view, position ->
            val cameraInfo = getItem(position) ?: return@setOnItemChildClick
            if (view.id == R.id.iv_gallery) {
                startFragmentForResult(NBIGalleryFragment().apply {
                    arguments = bundleOf("DEVICE_ID" to cameraInfo.device_id, "DEVICE_NAME" to cameraInfo.sn_name)
                })
            } else {
                // Only the id, name, sn, status and zone come from the camera; the other
                // constructor arguments are fixed values.
                val device = Device(null, 0, null, cameraInfo.device_id, cameraInfo.sn_name, null, null, cameraInfo.sn,
                    cameraInfo.status, 5, cameraInfo.zone_id, 0L, 0L, null)
                // Publish the device on the shared event bus, registering its LiveData on first use
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Device::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] as MutableLiveData<Device?>?)?.postValue(device)
                } else {
                    // On first use the value is set at once, while an existing LiveData gets it
                    // through postValue, which delivers it later on the main thread.
                    val data = MutableLiveData<Device?>()
                    data.value = device
                    LiveDataRegistry.INSTANCE.liveDataCache[Device::class.java] = data
                }
                // The stream URL travels as an intent extra, and the Device was handed over
                // through the registry just above.
                val intent = Intent(this@NBIVideoListFragment.context, VideoActivity::class.java)
                intent.putExtra("IMAGE_URL", cameraInfo.url)
                startActivity(intent)
            }
        }
    }

    /**
     * Suppressed because the layout is inflated with a null parent and is not attached, since the
     * fragment returns the root itself.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_video_list,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.topBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first).setOnClickListener {
            // The keyboard is hidden before navigating, and the argument marks this list as the
            // screen that opened the add-device fragment.
            hideKeyboard()
            startFragmentForResult(NBIAddDeviceFragment().apply {
                arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_LIST_VIDEO")
            })
        }
        binding.topBar.setTitle(R.string.live_video)
        // Pull-to-refresh only calls loadData, and loadData's callbacks turn the spinner off
        // again.
        binding.refreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData()
            }
        })
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@NBIVideoListFragment.context)
            adapter = this@NBIVideoListFragment.adapter
        }
        // On a refresh event reload the list, then reset the event
        val refreshObserver = Observer<EventRefreshListVideo?> { event ->
            if (event != null) {
                loadData()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListVideo::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListVideo::class.java] as MutableLiveData<EventRefreshListVideo?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshListVideo?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListVideo::class.java] = data
                }
            }
        }
        // Observing with the fragment as lifecycle owner delivers events only while it is started
        // and drops the observer when it is destroyed. If the key is missing, an empty LiveData is
        // registered so that later publishers find this observer.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshListVideo::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListVideo::class.java] as MutableLiveData<EventRefreshListVideo?>?)
                ?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshListVideo?>()
            data.observe(this, refreshObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshListVideo::class.java] = data
        }
        // A close event is only reset
        val closeObserver = Observer<EventCloseVideo?> { event ->
            if (event != null) {
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCloseVideo::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventCloseVideo::class.java] as MutableLiveData<EventCloseVideo?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<EventCloseVideo?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventCloseVideo::class.java] = data
                }
            }
        }
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCloseVideo::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventCloseVideo::class.java] as MutableLiveData<EventCloseVideo?>?)
                ?.observe(this, closeObserver)
        } else {
            val data = MutableLiveData<EventCloseVideo?>()
            data.observe(this, closeObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventCloseVideo::class.java] = data
        }
    }

    /**
     * The fragment reads no arguments.
     */
    override fun onReceiveArguments(bundle: Bundle?) {

    }

    /**
     * Pairs with onPageStart in onResume under the same class-name page key.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIVideoListFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIVideoListFragment::class.java.simpleName)
    }

    override fun loadData() {
        // The first callback stops the spinner and returns false, the second starts it, and the
        // third stops it and passes the received list to the adapter.
        viewModel.getCameraList(com.alvatec.farmuser.data.Observer<List<CameraInfo>>({
            binding.refreshLayout.isRefreshing = false
            false
        }, {
            binding.refreshLayout.isRefreshing = true
        }, {
            binding.refreshLayout.isRefreshing = false
            adapter.setNewData(it)
        }))
    }
}
