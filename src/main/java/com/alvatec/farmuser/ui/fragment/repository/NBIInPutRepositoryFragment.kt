/*
 * Drives one screen for recording stock entering or leaving a store. A two-tab layout picks in or
 * out mode, and a list backed by InRepositoryBatchAdapter holds a header row at position 0 (store,
 * type, worker, time) followed by goods rows. Row clicks are routed by view id to child pages,
 * pickers and batch dialogs. Their results come back either through onEvent or through LiveData
 * objects shared by class key in LiveDataRegistry, and each result is written into the adapter.
 * The tab listener keeps the adapter's batch mode and viewModel.isInHouse in step with the
 * selected tab. Submitting sends the header and the selected goods to the view model and navigates
 * back on success.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.google.android.material.tabs.TabLayout
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.data.EditGoodsBatch
import com.alvatec.farmuser.data.EventBatch
import com.alvatec.farmuser.data.EventQRCodeResult
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.repository.InPutRepositoryViewModel
import com.alvatec.farmuser.databinding.FragmentInOutRepositoryBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.CodeScannedEvent
import com.alvatec.farmuser.event.EventAdapterUpdate
import com.alvatec.farmuser.event.EventRepositorySelected
import com.alvatec.farmuser.event.WorkerSelectEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.adapter.InRepositoryBatchAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.alvatec.farmuser.ui.fragment.mission.NBISelectGoodsMultiFragment
import com.alvatec.farmuser.widget.recyclerview.GoodsItemTouchCallback
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import java.util.ArrayList
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 出入库首页
 *
 */
class NBIInPutRepositoryFragment : NBIBaseFragment() {
    /**
     * Resolved through Koin. The tab listener writes isInHouse on it, and the time picker title
     * reads it.
     */
    private val viewModel: InPutRepositoryViewModel by viewModel()

    var binding: FragmentInOutRepositoryBinding by newAutoClearedValue(this)
    /**
     * lateinit and assigned in initView, so the pickers, the unit loader and the event handlers
     * that touch it must only run after initView.
     */
    private lateinit var repositoryAdapter: InRepositoryBatchAdapter

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    /**
     * Requests the goods list with a callback that does nothing, so this fragment never uses the
     * result itself.
     */
    override fun loadData() {
        viewModel.getGoodsList(Observer { _: List<Goods>? ->
        })
    }

    /**
     * Opens a date-time picker seeded from deadline, which is in epoch seconds; a null or 0
     * deadline leaves the calendar at the current time. Example: a deadline of 1_000_000 becomes
     * 1_000_000_000 ms. The chosen date goes back to the adapter in seconds (date.time / 1000), so
     * milliseconds are dropped.
     */
    private fun showTimePicker(deadline: Long?) {
        hideKeyboard()
        val selectedDate = Calendar.getInstance().apply {
            if (deadline != null && deadline != 0L) {
                timeInMillis = deadline * 1000
            }
        }
        val pvTime = TimePickerBuilder(context, { date, v ->
            repositoryAdapter.setTime(date.time / 1000)
        }).apply {
            // The flags follow the picker's year, month, day, hour, minute, second order, so no
            // seconds column is offered; the null label below matches that hidden column.
            setType(booleanArrayOf(true, true, true, true, true, false))
            setLabel(getString(R.string.common_year), getString(R.string.common_month), getString(R.string.common_day), getString(R.string.common_hour), getString(R.string.common_minute), null)
            setDate(selectedDate)
            // The selectable range is bounded by the app-wide start and end calendars from
            // AppConfig.
            setRangDate(com.alvatec.farmuser.AppConfig.pickerStartCalendar(), com.alvatec.farmuser.AppConfig.pickerEndCalendar())
            k(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
            d(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
            l(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
            c(ContextCompat.getColor(requireContext(), R.color.qmui_config_color_white))
            m(ContextCompat.getColor(requireContext(), R.color.qmui_config_color_white))
            g(ContextCompat.getColor(requireContext(), R.color.app_bg_color))

            i(true)
            b(true)
            // The title follows the current tab through viewModel.isInHouse: the in-house time
            // title on tab 0 and the out-house time title otherwise.
            n(getString(if (viewModel.isInHouse) R.string.in_house_time else R.string.out_house_time))
        }.a()
        pvTime.v()
    }

    /**
     * Inflated with a null root and attachToParent false, which is why the InflateParams lint
     * warning is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_in_out_repository,
            null,
            false
        )
        return binding.root
    }

    /**
     * Keeps showUnitPicker from opening a second picker while one is already up. It is set true
     * just before showing, and only the picker's dismiss listener resets it.
     */
    var unitPickerShowing = false

    /**
     * Shows a unit picker for the goods row at position. A row that is not an NBIManageGoodsBean,
     * or a call while a picker is already open, returns without doing anything. The chosen index
     * is stored on the bean itself, and only that row is redrawn.
     */
    private fun showUnitPicker(position: Int) {
        KeyboardUtils.hideSoftInput(baseFragmentActivity)
        val data = repositoryAdapter.Y(position)
        if (data !is NBIManageGoodsBean) {
            return
        }
        if (unitPickerShowing) {
            return
        }
        val pickerView = OptionsPickerBuilder(
            requireContext(), object : OnOptionsSelectListener {
                override fun onOptionsSelect(selectedUnitPosition: Int, i: Int, i1: Int, v: View?) {
                    data.selectedUnitPosition = selectedUnitPosition
                    repositoryAdapter.notifyItemChanged(position)
                }
            })
            .apply {
                p(getString(R.string.mission_title_select_unit))
                h(ContextCompat.getColor(requireContext(), R.color.app_color_gray))
                o(ContextCompat.getColor(requireContext(), R.color.qmui_config_color_white))
                n(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
                e(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
                l(ContextCompat.getColor(requireContext(), R.color.app_color_blue_2))
                d(ContextCompat.getColor(requireContext(), R.color.qmui_config_color_white))
                g(20)
            }.a<com.alvatec.farmuser.data.InPutGoodsUnit>()

        // The options come straight from the bean's mUnitList, so the list must be filled before
        // this call; the unit click path fetches it first when it is empty.
        pickerView.setPicker(data.mUnitList)
        val index = data.selectedUnitPosition
        // A negative selectedUnitPosition, meaning no unit has been chosen yet, falls back to the
        // first option. For example, -1 gives 0, while 2 stays 2.
        pickerView.C(if (index < 0) 0 else index)
        pickerView.setOnDismissListener {
            unitPickerShowing = false
        }
        unitPickerShowing = true
        pickerView.v()
    }

    /**
     * Fetches the units for bean.goods_id and stores them through updateUnit. The second callback
     * shows loading, and both the first callback (which returns false) and the last clear it. A
     * null or empty list leaves the bean unchanged. The row refreshed is
     * repositoryAdapter.selectedPosition rather than a passed-in position, so this relies on the
     * batch action having set that position before the batch result arrives.
     */
    private fun loadGoodsUnits(bean: NBIManageGoodsBean) {
        viewModel.getGoodsUnitList(
            bean.goods_id,
            Observer({
                onLoadFinished()
                false
            }, { showLoading(null, false) }) {
                onLoadFinished()
                if (!it.isNullOrEmpty()) {
                    bean.updateUnit(ArrayList(it))
                    repositoryAdapter.R(repositoryAdapter.selectedPosition)
                }
            })
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.repository_pager_title_in_out_repository)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        repositoryAdapter = InRepositoryBatchAdapter()
        binding.recyclerView.adapter = repositoryAdapter
        // This runs before any tab exists, when selectedTabPosition is -1, so the adapter starts
        // outside batch mode until the first tab is added.
        repositoryAdapter.setBatchMode(binding.tabLayout.selectedTabPosition == 0)

        // Drag and swipe handling for the rows is delegated to GoodsItemTouchCallback, which is
        // given the same adapter.
        val callback2: ItemTouchHelper.Callback = GoodsItemTouchCallback(repositoryAdapter)
        val touchHelper2 = ItemTouchHelper(callback2)
        touchHelper2.attachToRecyclerView(binding.recyclerView)

        // Registered before the tabs are added, so the automatic selection of the first added tab
        // reaches it. Position 0 turns batch mode on and sets isInHouse to true; any other
        // position, or a null tab, turns both off.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                repositoryAdapter.setBatchMode(p0?.position == 0)
                viewModel.isInHouse = p0?.position == 0
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        })
        // Adding the first tab to the empty layout selects it, which fires onTabSelected with
        // position 0.
        binding.tabLayout.addTab(binding.tabLayout.newTab())
        binding.tabLayout.addTab(binding.tabLayout.newTab())
        // The requested tab comes from the IN_OUT_HOUSE_TYPE argument, or 0 when there are no
        // arguments. For example, 1 selects the out tab and fires the listener again with position
        // 1. A value of 0 only reselects tab 0, which this listener ignores. Any value outside
        // 0..1 makes getTabAt return null and leaves tab 0 selected.
        val tabIndex = arguments?.getInt("IN_OUT_HOUSE_TYPE",0)?:0
        binding.tabLayout.getTabAt(0)?.setText(R.string.repository_title_int_repository)
        binding.tabLayout.getTabAt(1)?.setText(R.string.repository_title_out_repository)
        binding.tabLayout.getTabAt(tabIndex)?.select()
        
        // Submit treats row 0 as the header and passes it, together with the adapter's selected
        // goods, to viewModel.submit. The keyboard is hidden when loading starts. On success a
        // toast is shown, loading ends and the fragment navigates back.
        binding.setSubmitTap(Tap {
            val data = repositoryAdapter.Y(0) as InRepositoryBatchAdapter.HeaderData?
            val list = repositoryAdapter.getSelectedGoods()
            viewModel.submit(data,list,Observer({
                onLoadFinished()
                false
            },{
                hideKeyboard()
                showLoading(null, false)
            }){
                toast(R.string.common_tips_create_success)
                onLoadFinished()
                onNavigateBack()
            })
        })
        // v is the adapter position of the clicked row. Every branch needs the header at row 0, so
        // a click is ignored when there is no header. Branches that set fragment have it started
        // for result with the bundle below; the scan, unit, time and batch branches leave fragment
        // null and handle their own work.
        repositoryAdapter.setOnItemClickListener { view, v ->
            val bundle = Bundle()
            val data = repositoryAdapter.Y(0) as InRepositoryBatchAdapter.HeaderData? ?: return@setOnItemClickListener
            var fragment: NBIBaseFragment? = null
            when (view.id) {
                // Store and type both open NBISelectInOutTypeFragment. Which one is being edited
                // is told apart by the bundle key, and the current header value travels under that
                // key.
                R.id.repositoryContainer -> {
                    fragment = NBISelectInOutTypeFragment()
                    bundle.putInt("KEY_common_pager_title", R.string.repository_pager_title_select_repository)
                    bundle.putSerializable("KEY_repository_repository_OBJ", data.store)
                }
                R.id.typeContainer -> {
                    fragment = NBISelectInOutTypeFragment()
                    // The title depends on the tab: the in-type title on tab 0 and the out-type
                    // title otherwise.
                    bundle.putInt("KEY_common_pager_title", if (binding.tabLayout.selectedTabPosition == 0) R.string.repository_pager_title_select_in_type else R.string.repository_pager_title_select_out_type)
                    bundle.putSerializable("KEY_repository_repository_type_OBJ", data.repositoryType)
                }
                R.id.addGoods -> {
                    fragment = NBISelectGoodsMultiFragment()
                    bundle.putString("KEY_from_fragment_name", NBIInPutRepositoryFragment::class.java.simpleName)
                }
                R.id.scanGoods -> {
                    bundle.putInt("KEY_common_pager_title", R.string.scan_pager_title_goods_code)
                    openActivity(NBIScanActivity::class.java, bundleOf("FRAGMENT_FROM" to "FRAGMENT_INPUT_REPOSITORY"))
                }
                R.id.workerContainer -> {
                    fragment = NBIAddWorkerFragment()
                    bundle.putString("KEY_from_fragment_name", NBIInPutRepositoryFragment::class.java.simpleName)
                    // The current worker id is sent as a one-element list, or as an empty list
                    // when no worker is set, under the key for all selected worker ids.
                    val workerList = ArrayList<String>()
                    if (ObjectUtils.isNotEmpty(data.worker)) {
                        workerList.add(data.worker!!.user_id)
                    }
                    //已经选择的工人列表
                    bundle.putStringArrayList("KEY_select_worker_id_all_list", workerList)
                }
                R.id.unit->{
                    // Rows that are tied to a batch (itemBatch set) keep their unit, so no picker
                    // is offered for them.
                    val goods = repositoryAdapter.Y(v) as NBIManageGoodsBean? ?: return@setOnItemClickListener
                    if (goods.itemBatch != null) {
                        return@setOnItemClickListener
                    }
                    // When the bean already holds units, the picker opens at once. Otherwise the
                    // units are fetched first and stored in mUnitList, the row at v is refreshed,
                    // and then the picker opens. An empty response opens nothing.
                    if(ObjectUtils.isNotEmpty(goods.mUnitList)){
                        showUnitPicker(v)
                    }else{
                        viewModel.getGoodsUnitList(
                            goods.goods_id,
                            Observer({
                                onLoadFinished()
                                false
                            }, { showLoading(null, false) }) {
                                onLoadFinished()
                                if (!it.isNullOrEmpty()) {
                                    goods.mUnitList = ArrayList(it)
                                    repositoryAdapter.R(v)
                                    showUnitPicker(v)
                                }
                            })
                    }

                }
                R.id.timeContainer -> {
                    showTimePicker(data.time)
                }
                // Batch handling depends on the tab. On tab 0 the goods are passed to
                // EditBatchFragment. On other tabs a store must be chosen first, and
                // SelectBatchFragment receives the store id, the goods id and the current record
                // id (null when no batch is set yet). In both cases selectedPosition is set before
                // showing, so the result can be tied back to this row.
                R.id.batchAction->{
                    val goods = repositoryAdapter.Y(v) as NBIManageGoodsBean? ?: return@setOnItemClickListener
                    val fm = childFragmentManager
                    when (binding.tabLayout.selectedTabPosition) {
                        0 -> {
                            repositoryAdapter.selectedPosition = v
                            EditBatchFragment().apply {
                                arguments = bundleOf("KEY_BATCH_GOODS" to goods)
                            }.show(fm, "EditBatchFragment")
                        }
                        else -> {
                            if (data.store == null) {
                                toast(R.string.repository_tips_repository_cannot_be_empty)
                                return@setOnItemClickListener
                            }
                            repositoryAdapter.selectedPosition = v
                            SelectBatchFragment().apply {
                                arguments = bundleOf(
                                    "KEY_REPOSITORY_ID" to data.store!!.store_id,
                                    "KEY_BATCH_GOODS_ID" to goods.goods_id,
                                    "KEY_BATCH_RECORD_ID" to goods.itemBatch?.record_id
                                )
                            }.show(fm, "SelectBatchFragment")
                        }
                    }
                }
            }
            if (fragment != null) {
                fragment.arguments = bundle
                startFragmentForResult(fragment)
            }
        }
        // Applies an edited batch delivered through the shared EditGoodsBatch LiveData. Afterwards
        // the value is reset to null with postValue, so a later observer does not receive the same
        // edit again; the null that arrives next is skipped by the null check.
        val editBatchObserver = androidx.lifecycle.Observer<EditGoodsBatch?> {
            if (it != null) {
                repositoryAdapter.applyEditedBatch(it)
                // clear the consumed value
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EditGoodsBatch::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EditGoodsBatch::class.java] as MutableLiveData<EditGoodsBatch?>?)?.postValue(null)
                } else {
                    val liveData = MutableLiveData<EditGoodsBatch?>()
                    liveData.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EditGoodsBatch::class.java] = liveData
                }
            }
        }
        // The LiveData is shared by class key through LiveDataRegistry. An existing entry is
        // observed; otherwise a new one is created, observed and registered, so anything using the
        // same key finds it. Observation is bound to this fragment's lifecycle.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EditGoodsBatch::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EditGoodsBatch::class.java] as MutableLiveData<EditGoodsBatch?>?)?.observe(this, editBatchObserver)
        } else {
            val liveData = MutableLiveData<EditGoodsBatch?>()
            liveData.observe(this, editBatchObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EditGoodsBatch::class.java] = liveData
        }
        // Applies a selected batch. When the returned bean has a batchUnit, its unit list is
        // reloaded through loadGoodsUnits, which refreshes the row at selectedPosition. The
        // consumed value is cleared the same way as for EditGoodsBatch.
        val batchObserver = androidx.lifecycle.Observer<EventBatch?> {
            if (it != null) {
                val bean = repositoryAdapter.applyBatchEvent(it)
                if(bean?.batchUnit!=null){
                    loadGoodsUnits(bean)
                }
                // clear the consumed value
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventBatch::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventBatch::class.java] as MutableLiveData<EventBatch?>?)?.postValue(null)
                } else {
                    val liveData = MutableLiveData<EventBatch?>()
                    liveData.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventBatch::class.java] = liveData
                }
            }
        }
        // Uses the same lookup-or-create registration as EditGoodsBatch, keyed by EventBatch.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventBatch::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventBatch::class.java] as MutableLiveData<EventBatch?>?)?.observe(this, batchObserver)
        } else {
            val liveData = MutableLiveData<EventBatch?>()
            liveData.observe(this, batchObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventBatch::class.java] = liveData
        }
        // Looks up the scanned code through the view model. A null result shows a notice that the
        // goods are not in the farm. The LiveData is reset right after the search is started, not
        // when its result returns.
        val qrCodeObserver = androidx.lifecycle.Observer<EventQRCodeResult?> {
            if (it != null) {
                viewModel.searchGoods(it.code,Observer {bean: NBIManageGoodsBean? ->
                    if(bean==null){
                        QMUIDialog.MessageDialogBuilder(requireContext()).apply {
                            setTitle(R.string.common_title_tips)
                            setMessage(requireContext().getString(R.string.repository_hint_goods_not_in_farm))
                            addAction(R.string.common_btn_sure,DismissDialogListener)
                            show()
                        }
                    }else{
                        // skip goods that are already in the list
                        val existing = repositoryAdapter.Z()?.firstOrNull { item ->
                            item is NBIManageGoodsBean && item.goods_id == bean.goods_id
                        }
                        // The bean is passed to t only when no goods row with the same goods_id
                        // exists. For example, with a goods_id 5 row present, a second result for
                        // goods_id 5 is dropped. If Z() returns null, existing is null and the
                        // bean goes through.
                        if (existing !is NBIManageGoodsBean) {
                            repositoryAdapter.t(bean)
                        }
                    }
                })
                // clear the consumed value
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] as MutableLiveData<EventQRCodeResult?>?)?.postValue(null)
                } else {
                    val liveData = MutableLiveData<EventQRCodeResult?>()
                    liveData.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = liveData
                }
            }
        }
        // Uses the same lookup-or-create pattern, keyed by EventQRCodeResult.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] as MutableLiveData<EventQRCodeResult?>?)?.observe(this, qrCodeObserver)
        } else {
            val liveData = MutableLiveData<EventQRCodeResult?>()
            liveData.observe(this, qrCodeObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = liveData
        }

        // Called last, once the adapter, the tab listener and the LiveData observers are in place.
        viewModel.initFromCache()
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    /**
     * Routes incoming events by type into the adapter; any other event type is only handled by the
     * base class.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        kd(event.toString())
        when (event) {
            is WorkerSelectEvent -> {
                repositoryAdapter.setWorker(event.worker)
            }
            is EventRepositorySelected->{
                // repositoryType takes priority over store. An event carrying both only updates
                // the type, one carrying only a store updates the store, and one carrying neither
                // clears both.
                if(event.repositoryType!=null){
                    repositoryAdapter.setRepositoryType(event.repositoryType)
                }else if(event.store!=null){
                    repositoryAdapter.setStore(event.store)
                }else{
                    repositoryAdapter.setRepositoryType(null)
                    repositoryAdapter.setStore(null)
                }
            }
            is EventAdapterUpdate->{
                // When isFullUpdate is set, the single event.item is passed to t; otherwise the
                // whole goods list is replaced. Both paths end in a full redraw.
                if(event.isFullUpdate){
                    repositoryAdapter.t(event.item)
                }else{
                    repositoryAdapter.setGoodsList(event.goodsList)
                }
                repositoryAdapter.notifyDataSetChanged()
            }
            is CodeScannedEvent->{
                // Does the same lookup as the QR LiveData path, but the found bean is passed to t
                // without the goods_id duplicate check.
                viewModel.searchGoods(event.code,Observer {bean: NBIManageGoodsBean? ->
                    if(bean==null){
                        QMUIDialog.MessageDialogBuilder(requireContext()).apply {
                            setTitle(R.string.common_title_tips)
                            setMessage(requireContext().getString(R.string.repository_hint_goods_not_in_farm))
                            addAction(R.string.common_btn_sure,DismissDialogListener)
                            show()
                        }
                    }else{
                        repositoryAdapter.t(bean)
                    }
                })
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume so that Umeng records time spent on this page; both
        // calls must use the same class simple name.
        MobclickAgent.onPageEnd(NBIInPutRepositoryFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIInPutRepositoryFragment::class.java.simpleName)
    }
}
