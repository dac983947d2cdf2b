/*
 * Shows one list of missions or records, chosen by the status passed in the fragment arguments,
 * with pull-to-refresh, filtering, reloads driven by registry events and finishing a mission from
 * its checkbox. initView reads the status, attaches one of the two adapters and subscribes to the
 * matching refresh event. loadData resets the view model's page to 1 and fills the attached
 * adapter, and each adapter's v0 callback then fetches further batches from the same shared page
 * counter. A checkbox tap goes through showFinishConfirm, which checks the user's permission, and
 * then finishPlan, which marks the mission finished before the request and restores it in the
 * first Observer lambda.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvatec.farmuser.contract.view.RefreshableView
import com.alvatec.farmuser.databinding.FragmentMissionListWithoutTopBinding
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventFilter
import com.alvatec.farmuser.data.EventRefreshAfterDayMission
import com.alvatec.farmuser.data.EventRefreshPassDayMission
import com.alvatec.farmuser.data.EventRefreshRecord
import com.alvatec.farmuser.data.EventRefreshTodayMission
import com.alvatec.farmuser.data.Mission
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.viewmodel.mission.MissionViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.MissionAdapter
import com.alvatec.farmuser.ui.adapter.RecordAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMissionListWithoutTopFragment : NBIBaseFragment(),RefreshableView {

    /**
     * The view model holds the state that the methods here share: page, status, filter and
     * isRecord are each read or written from several places.
     */
    private val missionViewModel by viewModel<MissionViewModel>()

    var binding by newAutoClearedValue<FragmentMissionListWithoutTopBinding>()

    private val missionAdapter = MissionAdapter().apply {
        // load the next page
        v0 {
            missionViewModel.getOrdPlanList(Observer({
                g0()
                false
            }, {
            }, {
                // A null response and an empty list are treated alike and lead to f0 with page
                // unchanged, while a non-empty batch goes to r and raises page by one, for example
                // from 2 to 3.
                val newData = it?.list
                if (newData.isNullOrEmpty()) {
                    f0()
                } else {
                    r(newData)
                    missionViewModel.page++
                }
            }))
        }
        u0 { view, position ->
            val mission = U(position) ?: return@u0
            // A checkbox click always calls K first. An unfinished mission then gets the finish
            // prompt and no detail screen, while a finished one falls through and opens its
            // details.
            if (view.id == androidx.appcompat.R.id.checkbox) {
                K(position)
                if (!mission.isFinish()) {
                    showFinishConfirm(position, mission, false)
                    return@u0
                }
            }
            // The detail screen receives the plan id and this list's status value, for example 2
            // for a fragment opened with FRAGMENT_KEY_MISSION_LIST_TYPE set to 2.
            startFragment(MissionDetailFragment().apply {
                arguments = bundleOf("PLAN_ID" to mission.plan_id,
                        "FRAGMENT_KEY_MISSION_FARMING_TYPE" to missionViewModel.status)
            })
        }
    }

    private val recordAdapter = RecordAdapter().apply {
        // load the next page
        v0 {
            missionViewModel.getOrdPlanList(Observer({
                g0()
                false
            }, {
            }, {
                val newData = it?.list
                if (newData.isNullOrEmpty()) {
                    f0()
                } else {
                    r(newData)
                    missionViewModel.page++
                }
            }))
        }
        u0 { view, position ->
            val mission = U(position) ?: return@u0
            // Here K runs only for unfinished missions and after the prompt is shown, and a
            // checkbox click on a finished record opens its details.
            if (view.id == androidx.appcompat.R.id.checkbox && !mission.isFinish()) {
                showFinishConfirm(position, mission, true)
                K(position)
                return@u0
            }
            startFragment(MissionDetailFragment().apply {
                arguments = bundleOf("PLAN_ID" to mission.plan_id,
                        "FRAGMENT_KEY_MISSION_FARMING_TYPE" to missionViewModel.status)
            })
        }
    }

    /**
     * Returns whatever filter the view model currently holds, which may be null.
     */
    fun getFilter(): EventFilter? = missionViewModel.filter

    /**
     * Loads only once isViewReady reports true; an earlier call just passes a message to kd and
     * fetches nothing.
     */
    fun refreshData() {
        if (isViewReady()) {
            loadData()
        } else {
            kd("还未加载View数据")
        }
    }

    fun applyFilter(filter: EventFilter) {
        // The Boolean from updateFilter decides the reload: true restarts from page 1 through
        // loadData, and false leaves the list as it is.
        when (missionViewModel.updateFilter(filter)) {
            true -> {
                loadData()
            }
            false -> {}
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot set to false, which is why InflateParams is
        // suppressed. binding must be set here before initView or getSwipeRefreshLayout read it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_mission_list_without_top, null, false)
        return binding.root
    }

    override fun initView() {
        // Missing arguments or a missing key both give status 1. The status must be set before the
        // adapter choice and the event subscription below, because both read it.
        missionViewModel.status = this.arguments?.getInt("FRAGMENT_KEY_MISSION_LIST_TYPE",1) ?: 1
        with(binding) {
            recyclerView.run {
                layoutManager = LinearLayoutManager(this@NBIMissionListWithoutTopFragment.context)
                // The adapter is picked once here, and loadData and finishPlan repeat the same
                // isRecord check so that they reach the attached adapter.
                adapter = if (missionViewModel.isRecord) recordAdapter else missionAdapter
            }
            refreshLayout.setOnRefreshListener {
                loadData()
            }

            // 0: records, 1: today, 2: later days, 3: past days
            when(missionViewModel.status) {
                // Each status from 0 to 3 subscribes to one event class, and any other status
                // subscribes to none.
                0 -> {
                    // The it?.run guard skips null values. A non-null event reloads the list and
                    // then resets that event class in the registry.
                    LiveDataRegistry.INSTANCE.observe<EventRefreshRecord>(this@NBIMissionListWithoutTopFragment) {
                        it?.run {
                            loadData()
                            LiveDataRegistry.INSTANCE.reset(EventRefreshRecord::class.java)
                        }
                    }
                }
                1->{
                    LiveDataRegistry.INSTANCE.observe<EventRefreshTodayMission>(this@NBIMissionListWithoutTopFragment) {
                        it?.run {
                            loadData()
                            LiveDataRegistry.INSTANCE.reset(EventRefreshTodayMission::class.java)
                        }
                    }
                }
                2->{
                    LiveDataRegistry.INSTANCE.observe<EventRefreshAfterDayMission>(this@NBIMissionListWithoutTopFragment) {
                        it?.run {
                            loadData()
                            LiveDataRegistry.INSTANCE.reset(EventRefreshAfterDayMission::class.java)
                        }
                    }
                }
                3->{
                    LiveDataRegistry.INSTANCE.observe<EventRefreshPassDayMission>(this@NBIMissionListWithoutTopFragment) {
                        it?.run {
                            loadData()
                            LiveDataRegistry.INSTANCE.reset(EventRefreshPassDayMission::class.java)
                        }
                    }
                }
                else -> {}


            }


        }
    }

    override fun loadData() {
        missionViewModel.run {
            // page is reset to 1 before the request. A non-empty first batch raises it to 2, while
            // an empty or null one leaves it at 1 and calls f0.
            page = 1
            getOrdPlanList(Observer({
                // The first lambda clears the refresh spinner and returns false, and the second
                // turns the spinner on while the request runs.
                binding.refreshLayout.isRefreshing = false
                false
            }, {
                binding.refreshLayout.isRefreshing = true
            }, {
                binding.refreshLayout.isRefreshing = false
                with(if (isRecord) recordAdapter else missionAdapter) {
                    // p0 receives the list even when it is null or empty, before the empty check
                    // runs.
                    p0(it?.list)
                    if (it?.list.isNullOrEmpty()) {
                        f0()
                    } else {
                        page++
                    }
                }
            }))
        }
    }

    fun initData(savedInstanceState: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }


    override fun onViewReady() {
        super.onViewReady()
        // Both adapters are notified, although only one of them is set on the RecyclerView.
        missionAdapter.notifyDataSetChanged()
        recordAdapter.notifyDataSetChanged()
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    override fun isPreloadEnabled(): Boolean {
        return false
    }

    /**作业通用完成操作退出该次作业
     * @param position 该次作业列表的位置
     * @param mission 作业计划
     * @param isRecordView 是否为作业记录界面
     * */
    private fun finishPlan(position: Int, mission: Mission,isRecordView:Boolean) {
        // The status is set to 3 at once and K redraws the row. The first lambda puts back the
        // saved value, for example 1 in place of 3, and redraws the row again.
        val before = mission.status
        mission.status = 3
        (if (isRecordView) recordAdapter else missionAdapter).K(position)
        missionViewModel.finishOrdinaryPlan(mission.plan_id, Observer({
            hideLoading()
            mission.status = before
            (if (isRecordView) recordAdapter else missionAdapter).K(position)
            false
        }, {
            showLoading(null, false)
        }, {
            hideLoading()
            // For any list other than status 1, the mission is passed to m0 and an
            // EventRefreshTodayMission is posted, so a status 1 fragment observing that event
            // reloads. A status 1 list keeps the row with its status of 3.
            if (missionViewModel.status != 1) {
                (if (isRecordView) recordAdapter else missionAdapter).m0(mission)
                LiveDataRegistry.INSTANCE.post(EventRefreshTodayMission())
            }
        }))

    }


    /**展示作业完成提示框*/
    private fun showFinishConfirm(position: Int, mission: Mission,isRecordView:Boolean) {
        // Without AUTH_MISSION_FINISH this method does nothing: no dialog appears and finishPlan
        // is never called, though the mission adapter's click handler has already run K.
        if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) {
            QMUIDialog.MessageDialogBuilder(requiredContext).run {
                setMessage(R.string.mission_tips_sure_to_finish)
                addAction(0, R.string.common_btn_cancel, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                })
                addAction(0, R.string.common_btn_sure, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                    // Cancel only dismisses the dialog. Confirm dismisses it and then hands the
                    // position, mission and isRecordView captured at click time to finishPlan.
                    finishPlan(position, mission, isRecordView)
                })
                create()
            }.show()
        }
    }



}
