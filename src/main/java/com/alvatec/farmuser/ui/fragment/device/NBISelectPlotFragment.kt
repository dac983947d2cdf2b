/*
 * Lists the user's greenhouses so one can be picked, then either passes the pick back or binds it
 * to a device. initView copies the greenhouse and device ids from the arguments into the view
 * model and wires the list and confirm button. loadData fetches all greenhouses and preselects the
 * one whose id was passed in. On confirm, a device id of 0 means the chosen greenhouse is
 * published under the FilterGreenHouse key of the shared LiveDataRegistry cache. Otherwise the
 * view model submits the binding, and on success an EventRefreshListDevice is published the same
 * way before the screen closes.
 */
package com.alvatec.farmuser.ui.fragment.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.presenter.monitor.MonitorPresenter
import com.alvatec.farmuser.data.EventRefreshListDevice
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.device.SelectPlotViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.GreenHouseAdapter3
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectPlotFragment : NBIBaseFragment(), BaseView {
    private var plotPicker: MonitorPresenter? = null
    private val viewModel: SelectPlotViewModel by viewModel()
    /**
     * The selection callback keeps viewModel.selected and the label in step. The confirm button
     * reads only viewModel.selected. Item taps pass the tapped item to the adapter's selectHouse,
     * the same call loadData uses for preselection.
     */
    private val adapter = GreenHouseAdapter3().apply {
        setOnHouseSelected {
            viewModel.selected = it
            // A null selection sets the label's text to null, which leaves the label empty.
            mTvChooseNum.text = it?.name
        }
        setOnItemClickListener { _, position ->
            val houseId = getItem(position)
            selectHouse(houseId)
        }
    }

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val rootView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_select_chart_type, null)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun initView() {

        // A missing bundle or key falls back to 0. A greenHouseId of 0 skips preselection, and a
        // deviceId of 0 selects the pick-and-return mode.
        viewModel.greenHouseId = arguments?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        viewModel.deviceId = arguments?.getInt("DEVICE_ID", 0) ?: 0

        plotPicker = MonitorPresenter(requiredContext)
        plotPicker!!.attachView(this)



        // The title depends on the mode: plain selection when there is no device, selection for
        // binding when a device id was given.
        mTopBar.setTitle(if (viewModel.deviceId == 0) R.string.device_pager_select_plot else R.string.device_pager_select_plot_to_band)
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        val layoutManager = LinearLayoutManager(requiredContext)
        mRecyclerView.layoutManager = layoutManager
        layoutManager.canScrollVertically()
        mRecyclerView.adapter = adapter

        mBtnConfirm.setOnClickListener {

            // Confirming with nothing selected only shows a toast and leaves the screen open.
            if (viewModel.selected == null) {
                showToast(getString(R.string.device_tips_please_input_greenhouse_id))
                return@setOnClickListener
            } else {
                if (viewModel.deviceId == 0) {
                    val filterGreenHouse = viewModel.selected
                    val registry = LiveDataRegistry.INSTANCE
                    // When a LiveData is already cached for this key, postValue hands the value to
                    // existing observers on a later main-thread pass. Otherwise a new LiveData is
                    // created with the value set immediately and then stored, so whoever observes
                    // it later reads the current selection.
                    if (registry.liveDataCache.containsKey(FilterGreenHouse::class.java)) {
                        (registry.liveDataCache[FilterGreenHouse::class.java] as MutableLiveData<Any?>?)?.postValue(filterGreenHouse)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = filterGreenHouse
                        registry.liveDataCache[FilterGreenHouse::class.java] = data
                    }
                    onBackPressed()
                } else {
                    // A non-zero deviceId sends the selection to the server instead of returning
                    // it locally.
                    submitSelectedPlot()
                }
            }
        }

    }

    private fun submitSelectedPlot() {
        viewModel.submit(Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            val refreshListDevice = EventRefreshListDevice()
            val registry = LiveDataRegistry.INSTANCE
            if (registry.liveDataCache.containsKey(EventRefreshListDevice::class.java)) {
                (registry.liveDataCache[EventRefreshListDevice::class.java] as MutableLiveData<Any?>?)?.postValue(refreshListDevice)
            } else {
                // This is the same create-or-post pattern as the confirm handler, here used to
                // tell the device list to refresh after a successful binding.
                val data = MutableLiveData<Any?>()
                data.value = refreshListDevice
                registry.liveDataCache[EventRefreshListDevice::class.java] = data
            }
            onBackPressed()
        }))
    }

    override fun onReceiveArguments(arguments: Bundle?) {
        arguments?.getString("KEY_monitor_green_id", null)
    }

    override fun onPause() {
        super.onPause()

        // Ends Umeng page tracking for this class's simple name and pairs with the onPageStart
        // call in onResume.
        MobclickAgent.onPageEnd(NBISelectPlotFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()

        MobclickAgent.onPageStart(NBISelectPlotFragment::class.java.simpleName)
    }

    override fun loadData() {
        viewModel.getAllGreenhouse(Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            adapter.setData(it)
            if (viewModel.greenHouseId != 0) {
                // find returns null when no house has the passed id or the list is null, and that
                // null is handed to selectHouse. For example, if greenHouseId is 7 and the loaded
                // ids are 3 and 7, house 7 is preselected.
                adapter.selectHouse(it?.find { house ->
                    house.id == viewModel.greenHouseId
                })
            }
        }))
    }
}
