/*
 * Shows harvest recovery statistics for a chosen date range and sort type, with HarvestViewModel
 * holding the range and type and harvestAdapter displaying the rows. Picker dialogs write
 * viewModel.start, viewModel.end (in seconds) and viewModel.type, and a reload through loadData
 * happens only when viewModel.isChanged() reports a difference. Tapping a statistics row publishes
 * it through the shared LiveDataRegistry cache and opens NBIHarvestDetailFragment with the range.
 * The same cache carries an EventUpdateHarvest entry that triggers a reload and is then reset to
 * null. A HarvestRecordPresenter and a second adapter, recordAdapter, are created in initView and
 * serve the HarvestView and HarvestRecordView callbacks.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ObjectUtils
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.bean.NBIHarvestRecordBean
import com.alvatec.farmuser.harvest.HarvestRecordPresenter
import com.alvatec.farmuser.harvest.HarvestRecordView
import com.alvatec.farmuser.harvest.HarvestView
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.DateSortType
import com.alvatec.farmuser.data.EventUpdateHarvest
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.databinding.FragmentHarvestManageBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.data.viewmodel.repository.HarvestViewModel
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.HarvestAdapter
import com.alvatec.farmuser.ui.adapter.HarvestDetailAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Presenter callbacks from HarvestView and HarvestRecordView (showRecords, setRemark, setSortInfo)
 * go to recordAdapter, while the ViewModel observers set up in initView feed harvestAdapter.
 */
class NBIHarvestManageFragment : NBIBaseFragment(), HarvestView, HarvestRecordView {

    /**
     * Koin resolves this lazily, so the adapter lambdas below can name it at construction time and
     * only touch it when they run.
     */
    private val viewModel: HarvestViewModel by viewModel()

    private val harvestAdapter = HarvestAdapter().apply {
        v0 {
            // Unlike loadData, this request neither calls viewModel.setRefresh nor changes the
            // refresh indicator; failure calls g0, a null or empty list calls f0, and any other
            // list is passed to r.
            viewModel.getRecoveryStatisticsList(com.alvatec.farmuser.data.Observer(
                fail = {
                    g0()
                    false
                },
                loading = {

                },
                success = {
                    if (it.isNullOrEmpty()) {
                        f0()
                    } else {
                        r(it)
                    }
                }
            ))
        }

        // The RecoveryStatistics check runs first, so a tap on a statistics row never reaches the
        // sortDate or sortType branches; other views are told apart only by their id.
        u0 { view, position ->
            val bean = U(position)
            if (bean is RecoveryStatistics) {
                // Share the selected statistics with the detail page
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(RecoveryStatistics::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[RecoveryStatistics::class.java] as MutableLiveData<Any?>?)?.postValue(bean)
                } else {
                    // A new entry gets its value set directly, so an observer that registers later
                    // receives it at once, while an existing entry is updated with postValue,
                    // which delivers on the main thread afterwards.
                    LiveDataRegistry.INSTANCE.liveDataCache[RecoveryStatistics::class.java] = MutableLiveData<Any?>().apply {
                        value = bean
                    }
                }

                // The range goes as the raw Long seconds from the ViewModel; showDetail uses
                // different keys and string dates for the same detail screen.
                startFragmentForResult(NBIHarvestDetailFragment().apply {
                    arguments = bundleOf(
                        "START_TIME" to viewModel.start,
                        "END_TIME" to viewModel.end
                    )
                })
            } else if (view.id == R.id.sortDate) {
                showDatePickerByType()
            } else if (view.id == R.id.sortType) {
                showTypePicker()
            }
        }
    }

    private fun showTypePicker() {
        OptionsPickerBuilder(requiredContext, OnOptionsSelectListener { options1, options2, options3, v ->
            viewModel.updateType(viewModel.types[options1])
            if (viewModel.isChanged())
                loadData()
        })
        .j(OnOptionsSelectChangeListener { options1, options2, options3 -> })
        .p(requiredContext.getString(R.string.harvest_list_date_sort_type))
        .h(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_config_color_chart_line
            )
        )
        .o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
        .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        .e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        .d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
        .g(18)
        .a<DateSortType>().apply {
            A(viewModel.types)
            // If viewModel.type is not in the list, indexOf returns -1.
            C(viewModel.types.indexOf(viewModel.type))
            v()
        }
    }

    private fun showDatePickerByType() {
        // The type's position picks the picker: types[0] gives a begin/end day range, types[1] a
        // month, and any other value, including one not in the list, a year.
        if (viewModel.type == viewModel.types[0]) {
            showBeginDatePicker()
        } else if (viewModel.type == viewModel.types[1]) {
            showMonthPicker()
        } else {
            showYearPicker()
        }
    }

    private fun showBeginDatePicker() {
        val mCalendar = Calendar.getInstance()
        // start is kept in seconds and Calendar needs milliseconds, so 1_700_000_000 becomes
        // 1_700_000_000_000; 0 means no start has been chosen yet and falls back to the current
        // time.
        mCalendar.timeInMillis = if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L

        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            viewModel.start = date.time / 1000L
            // updateTime and isChanged run only in the end picker's callback, so dismissing the
            // end picker leaves the new start stored without a reload.
            showEndDatePicker()
        })
            .o(booleanArrayOf(true, true, true, false, false, false))
            .h(requiredContext.getString(R.string.common_year), requiredContext.getString(R.string.common_month), requiredContext.getString(R.string.common_day), null, null, null)
            .e(mCalendar)
            .j(AppConfig.rangeStartCalendar(), AppConfig.rangeEndCalendar())
            .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
            .i(true)
            .n(getString(R.string.harvest_list_date_sort_vale_begin_date))
            .b(false)
            .apply {
                // In english mode b receives true after the earlier false.
                if (viewModel.english) {
                    b(true)
                }
            }
            .a()
            .v()
    }

    private fun showEndDatePicker() {
        val mCalendar = Calendar.getInstance()
        // start was written just before this picker opens; a 0 here would seed the calendar at the
        // epoch.
        mCalendar.timeInMillis = viewModel.start * 1000L

        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            viewModel.end = date.time / 1000L
            // Both start and end are set by now, so the ViewModel can compare the full range in
            // isChanged.
            viewModel.updateTime()

            if (viewModel.isChanged()) {
                loadData()
            }
        })
            .o(booleanArrayOf(true, true, true, false, false, false))
            .h(requiredContext.getString(R.string.common_year), requiredContext.getString(R.string.common_month), requiredContext.getString(R.string.common_day), null, null, null)
            .e(mCalendar)
            .j(mCalendar, AppConfig.rangeEndCalendar())
            .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
            .i(true)
            .b(false)
            .n(requiredContext.getString(R.string.harvest_list_date_sort_vale_end_date))
            .apply {
                if (viewModel.english) {
                    b(true)
                }
            }
            .a()
            .v()
    }

    /**
     * Only start is written in this picker, unlike the day range, which also writes end before
     * updateTime and isChanged run.
     */
    private fun showMonthPicker() {
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L

        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            viewModel.start = date.time / 1000L
            viewModel.updateTime()

            if (viewModel.isChanged()) {
                loadData()
            }
        })
            .o(booleanArrayOf(true, true, false, false, false, false))
            .h(requiredContext.getString(R.string.common_year), requiredContext.getString(R.string.common_month), requiredContext.getString(R.string.common_day), null, null, null)
            .e(mCalendar)
            .j(AppConfig.rangeStartCalendar(), AppConfig.rangeEndCalendar())
            .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
            .i(true)
            .b(false)
            .n(getString(R.string.harvest_list_date_sort_vale_month))
            .apply {
                if (viewModel.english) {
                    b(true)
                    // In english mode the year, month and day labels passed earlier are replaced
                    // by six nulls.
                    h(null, null, null, null, null, null)
                }
            }
            .a()
            .v()
    }

    private fun showYearPicker() {
        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L

        TimePickerBuilder(context, OnTimeSelectListener { date, v ->
            viewModel.start = date.time / 1000L
            viewModel.updateTime()

            if (viewModel.isChanged()) {
                loadData()
            }
        })
            .o(booleanArrayOf(true, false, false, false, false, false))
            .h(requiredContext.getString(R.string.common_year), requiredContext.getString(R.string.common_month), requiredContext.getString(R.string.common_day), null, null, null)
            .e(mCalendar)
            .j(AppConfig.rangeStartCalendar(), AppConfig.rangeEndCalendar())
            .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
            .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
            .g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
            .n(getString(R.string.harvest_list_date_sort_vale_year))
            .i(true)
            .b(false)
            .apply {
                if (viewModel.english) {
                    b(true)
                    h(null, null, null, null, null, null)
                }
            }
            .a()
            .v()
    }

    /**
     * Assigned in onCreateView and read in initView, loadData and onViewReady, so those must run
     * after onCreateView.
     */
    var binding by newAutoClearedValue<FragmentHarvestManageBinding>()
    /**
     * Stays null until initView; every use is a !! dereference, so a presenter callback arriving
     * earlier throws a NullPointerException.
     */
    private var recordAdapter: HarvestDetailAdapter? = null

    private var presenter: HarvestRecordPresenter? = null

    override fun onDataEmpty() {

    }

    /**
     * The record travels as a Parcelable, and the start and end keys are added only when the
     * presenter returns a date range pair; otherwise the detail screen gets neither key.
     */
    private fun showDetail(bean: NBIHarvestRecordBean) {
        startFragmentForResult(NBIHarvestDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_HARVEST_GREEN_HOUSE_OBJ", bean)
                presenter!!.getDateRangePair()?.let {
                    putString("KEY_HARVEST_START_DATE", it.first)
                    putString("KEY_HARVEST_END_DATE", it.second)
                }
            }
        })
    }

    override fun setRemark(amount: String) {
        recordAdapter!!.setRemark(amount)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View? {
        // Inflated with no parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_harvest_manage,
            null,
            false
        )
        return binding.root
    }

    override fun showRecords(list: ArrayList<NBIHarvestRecordBean>, clear: Boolean) {
        // clear selects l0 for the new page; otherwise the page is passed to u.
        if (clear) recordAdapter!!.l0(list) else recordAdapter!!.u(list)
        // A page whose size is not 10 counts as the last page once the ObjectUtils.isNotEmpty check holds; then e0 is
        // called on recordAdapter.
        if (ObjectUtils.isEmpty(list) || (ObjectUtils.isNotEmpty(list) && list.size != 10)) {
            recordAdapter!!.e0()
        }
    }

    override fun initView() {
        // The presenter is created and given this view before any listener below can call it.
        presenter = HarvestRecordPresenter(requiredContext)
        presenter!!.setView(this)

        binding.topBar
                .addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener { onNavigateBack() }

        binding.topBar.setTitle(R.string.harvest_pager_manage)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        recordAdapter = HarvestDetailAdapter()
        // The list shows harvestAdapter; recordAdapter is set up here but not attached to this
        // RecyclerView.
        binding.recyclerView.adapter = harvestAdapter
        recordAdapter!!.i0(true)
        recordAdapter!!.setOnLoadMoreListener {
            // false is passed for load-more requests, and the resulting page comes back through
            // showRecords.
            presenter!!.loadRecords(false)
        }

        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }

        recordAdapter!!.setOnItemClickListener { view, position ->
            when (view.id) {
                R.id.sortDate -> {
                    presenter!!.showDatePicker()
                }
                R.id.sortType -> {
                    presenter!!.showSortTypePicker()
                }
            }

            // This lookup runs after the when for every click, so the detail screen opens whenever
            // the position holds a record, even if a picker was just requested.
            var bean = recordAdapter!!.Y(position) as NBIHarvestRecordBean?
            bean?.let {
                showDetail(it)
            }
        }

        viewModel.tips.observe(this, Observer {
            // A null pair passes two nulls to setSortInfo.
            harvestAdapter.setSortInfo(it?.first, it?.second)
        })

        viewModel.amount.observe(this, Observer {
            harvestAdapter.setRemark(it)
        })

        // Reload when a harvest was updated, then reset the event
        val updateObserver = Observer<EventUpdateHarvest?> {
            if (it != null) {
                // Resetting to null matters because LiveData keeps its last value and hands it to
                // each new observer, so a recreated screen would otherwise reload again for the
                // same update.
                loadData()
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventUpdateHarvest::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateHarvest::class.java] as MutableLiveData<EventUpdateHarvest?>?)?.postValue(null)
                } else {
                    LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateHarvest::class.java] = MutableLiveData<EventUpdateHarvest?>().apply {
                        value = null
                    }
                }
            }
        }
        // The observer joins an existing entry, or a new entry is created and stored so that later
        // posts under the same key reach it; observing with this ties it to the fragment's
        // lifecycle.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventUpdateHarvest::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateHarvest::class.java] as MutableLiveData<EventUpdateHarvest?>?)?.observe(this, updateObserver)
        } else {
            val data = MutableLiveData<EventUpdateHarvest?>()
            data.observe(this, updateObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateHarvest::class.java] = data
        }
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    override fun loadData() {
        // setRefresh is called before the request; on failure and success the refresh indicator is
        // turned off, and on success the list is passed to p0.
        viewModel.setRefresh()
        viewModel.getRecoveryStatisticsList(com.alvatec.farmuser.data.Observer(
            fail = {
                binding.refreshLayout.setRefreshing(false)
                false
            },
            loading = {
                binding.refreshLayout.setRefreshing(true)
            },
            success = {
                binding.refreshLayout.setRefreshing(false)
                harvestAdapter.p0(it)
            }
        ))
    }

    override fun setSortInfo(sortType: String, sortValue: String) {
        // This presenter-driven sort text goes to recordAdapter, whereas the tips observer updates
        // harvestAdapter.
        recordAdapter!!.setSortInfo(sortType, sortValue)
    }

    override fun onViewReady() {
        // Removing the right views first keeps repeated calls from stacking a second add button.
        binding.topBar.removeAllRightViews()
        // The add button appears only for users holding AUTH_HARVEST_CREATE_HARVEST.
        if (Cache.hasAuth(Auth.AUTH_HARVEST_CREATE_HARVEST)) {
            binding.topBar
                .addRightImageButton(R.mipmap.icon_common_add_green, R.id.top_right_id_first)
                .setOnClickListener {
                    openFragment(NBIAddHarvestFragment().apply {
                        // FRAGMENT_FROM tells the add screen that it was opened from this screen.
                        arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_HARVEST_MANAGE")
                    })
                }
        }
    }
}
