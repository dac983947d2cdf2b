/*
 * Shows the devices not yet bound to a greenhouse, lets the user filter and tick them, and submits
 * the ticked set as a binding. The greenhouse id and name come from the fragment arguments, are
 * copied into the view model in initView, and are passed on when the add-device screen is opened.
 * The adapter's selection callback keeps viewModel.selected and the count label in step with the
 * ticked rows. After a successful submit, a refresh event is placed in the shared LiveDataRegistry
 * cache, and then the screen closes.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.alvatec.farmuser.data.EventRefreshMonitorDetailDevice
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.device.UnboundDeviceViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.DeviceSelectAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIUnboundDeviceListFragment : NBIBaseFragment() {

    /**
     * 初始化ViewModel
     */
    private val viewModel: UnboundDeviceViewModel by viewModel()

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.search)
    lateinit var mEtSearch: AppCompatEditText

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar


    /**
     * The adapter is built when the field is initialised, but its callbacks read mTvChooseNum only
     * when they fire. That happens after onCreateView has bound the views. Each callback replaces
     * viewModel.selected with the whole current selection rather than adding to it.
     */
    private val adapter: DeviceSelectAdapter = DeviceSelectAdapter().apply {
        setOnSelectionChangedListener { selectedItems ->
            viewModel.selected = selectedItems
            mTvChooseNum.text = getString(R.string.mission_title_device_count_with_unit, selectedItems.size)
        }
        // A tap anywhere on a row flips that row's selection, which in turn fires the selection
        // listener above.
        setOnItemClickListener { _, position ->
            toggleItem(getItem(position))
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        return LayoutInflater.from(requiredContext)
            .inflate(R.layout.fragment_unbound_device_list, null).apply {
                ButterKnife.bind(this@NBIUnboundDeviceListFragment, this)
            }
    }

    override fun initView() {
        // Missing arguments fall back to id 0 and an empty name. These values are forwarded
        // unchanged when the add-device screen is opened.
        viewModel.greenHouseId = arguments?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        viewModel.greenHouseName = arguments?.getString("GREEN_HOUSE_NAME", "") ?: ""
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        mTopBar.setTitle(R.string.device_pager_banding_device)
        // Starts the label at zero, because the selection listener has not fired yet.
        mTvChooseNum.text = getString(R.string.mission_title_device_count_with_unit, 0)

        val linearLayoutManager = LinearLayoutManager(requiredContext)
        linearLayoutManager.canScrollVertically()
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = adapter
        // Enter runs a search and consumes the key, while other keys pass through. Typing already
        // filters through afterTextChanged, so Enter just re-runs the current query.
        mEtSearch.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    adapter.search(mEtSearch.text.toString())
                    true
                }

                else -> false
            }
        }
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                adapter.search(mEtSearch.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun onReceiveArguments(arguments: Bundle?) {}

    /**
     * ButterKnife sends both buttons to this method, and the view id picks the action.
     */
    @OnClick(R.id.btnAddNewDevice, R.id.btnConfirm)
    internal fun onClick(v: View) {
        when (v.id) {
            R.id.btnAddNewDevice -> {
                val newFragment = NBIAddDeviceFragment()
                // Reuses the same GREEN_HOUSE_ID and GREEN_HOUSE_NAME keys that initView reads,
                // plus a KEY_MONITOR_BIND_DEVICE flag set to true.
                newFragment.arguments = bundleOf(
                    "GREEN_HOUSE_ID" to viewModel.greenHouseId,
                    "GREEN_HOUSE_NAME" to viewModel.greenHouseName,
                    "KEY_MONITOR_BIND_DEVICE" to true
                )
                openFragment(newFragment)
            }
            R.id.btnConfirm -> {
                submitBinding()
            }
        }
    }

    override fun loadData() {
        // Hides the keyboard before the list reloads.
        hideKeyboard()
        viewModel.getUnbindDevices(Observer(
            {
                onLoadFinished()
                false
            },
            { showLoadingById(R.string.loading_request, false) },
            { devices ->
                onLoadFinished()
                // On success, the loaded device list is handed to the adapter, which then drives
                // what is shown and searched.
                adapter.setDevices(devices)
            }
        ))
    }

    private fun submitBinding() {
        viewModel.submit(Observer(
            {
                onLoadFinished()
                false
            },
            { showLoadingById(R.string.loading_request, false) }, {
                onLoadFinished()
                toast(R.string.common_tips_band_success)
                // tell the monitor detail page to refresh its device list
                val event = EventRefreshMonitorDetailDevice()
                // If a LiveData is already registered for this event type, postValue delivers the
                // event on the main thread later. Otherwise a new holder is created with the value
                // set at once and stored, so an observer that subscribes later still receives the
                // latest value.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMonitorDetailDevice::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    val data = LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMonitorDetailDevice::class.java]
                            as MutableLiveData<EventRefreshMonitorDetailDevice>?
                    data?.postValue(event)
                } else {
                    val data = MutableLiveData<EventRefreshMonitorDetailDevice>()
                    data.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMonitorDetailDevice::class.java] = data
                }
                // The screen closes only after the refresh event has been posted or stored.
                onBackPressed()
            }
        ))
    }

}
