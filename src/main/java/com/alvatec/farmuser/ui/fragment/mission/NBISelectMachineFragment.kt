/*
 * Shows a list of machines to pick from, fetched through SelectMachineViewModel, and keeps the
 * picked machines in the view model's selected LiveData. initView reads the preselected ids and a
 * plan id from the arguments and wires the adapter, pull-to-refresh and confirm button; loadData
 * then fills the list and reapplies the current selection. On confirm, a plan id of 0 publishes
 * the selection as EventMachines through LiveDataRegistry's shared cache and closes the screen.
 * Any other plan id sends the edit request, and on success publishes EventUpdateMissionDetail the
 * same way before closing.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.data.EventMachines
import com.alvatec.farmuser.data.EventUpdateMissionDetail
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel
import com.alvatec.farmuser.mission.DialogCallback
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.MachineSelectAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements GoodsCallback and DialogCallback so that it can be passed to setView on both
 * presenters created in initView.
 */
class NBISelectMachineFragment: NBIBaseFragment(), GoodsCallback, DialogCallback {

    @BindView(R.id.title_view)
    lateinit var titleView: TextView
    @BindView(R.id.cancel_view)
    lateinit var cancelView: TextView

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.top_bar)
    lateinit var mTopBar: ConstraintLayout
    @BindView(R.id.rl_search_layout)
    lateinit var mRlSearchLayout: RelativeLayout
    @BindView(R.id.tv_chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView
    @BindView(R.id.tv_chooseUnit)
    lateinit var mTvChooseUnit: AppCompatTextView
    @BindView(R.id.btn_confirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    private var machinePresenter: GoodsPresenter? = null
    private var machineListPresenter: PlanListPresenter? = null

    /**
     * Holds initSelected, planId and the live selection, so the picked machines stay in one place
     * across list reloads.
     */
    private val viewModel by viewModel<SelectMachineViewModel>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The view is inflated without a parent, hence the lint suppression; ButterKnife must bind
        // before initView reads any of the bound fields.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_add_worker, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun initView() {
        // Stays null when the caller passed no preselected machine ids.
        viewModel.initSelected = arguments?.getIntArray("KEY_MISSION_MACHINE_LIST")
        // Falls back to 0 when there are no arguments or no PLAN_ID key, and 0 selects the
        // return-result branch on confirm.
        viewModel.planId = arguments?.getInt("PLAN_ID", 0) ?: 0
        machinePresenter = GoodsPresenter(requiredContext)
        machinePresenter!!.setView(this)
        machineListPresenter = PlanListPresenter(requiredContext)
        machineListPresenter!!.setView(this)

        titleView.setText(R.string.mission_page_title_select_machine)
        mTopBar.background = ContextCompat.getDrawable(requiredContext,R.drawable.qmui_list_item_bg_with_border_bottom)
        cancelView.setOnClickListener { onBackPressed() }
        mTvChooseUnit.setText(R.string.mission_title_unit_machine)

        mRlSearchLayout.visibility = View.GONE
        val layoutManager = LinearLayoutManager(requiredContext)
        layoutManager.canScrollVertically()
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = adapter
        // Pull-to-refresh runs the same fetch as the first load, so the selection is reapplied
        // each time.
        mRefreshLayout.setOnRefreshListener{loadData()}

        mBtnConfirm.setOnClickListener {
            //选择作业车成功，发送结果并返回
            if(viewModel.planId == 0) {
                val event = EventMachines(viewModel.selected.value)
                // If an EventMachines LiveData is already cached, postValue hands the event to its
                // observers on the main thread. Otherwise a new LiveData is created with the value
                // set directly and cached, so an observer that subscribes later still receives it.
                if(LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventMachines::class.java)) {
                    val data = LiveDataRegistry.INSTANCE.liveDataCache[EventMachines::class.java] as MutableLiveData<EventMachines>?
                    data?.postValue(event)
                } else {
                    val mutableLiveData = MutableLiveData<EventMachines>()
                    mutableLiveData.value = event
                    LiveDataRegistry.INSTANCE.liveDataCache[EventMachines::class.java] = mutableLiveData
                }
                // Leaves only after the result is stored, so the previous screen can read it.
                onBackPressed()
            }else{
                //选择作业车后直接编辑
                editMachine()

            }
        }
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBISelectMachineFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISelectMachineFragment::class.java.simpleName)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout { return mRefreshLayout }

    /**
     * Built when the fragment is constructed. Its listeners only touch viewModel and mTvChooseNum
     * when they fire, which happens after binding.
     */
    private val adapter: MachineSelectAdapter = MachineSelectAdapter().apply {
        setOnSelectionChangedListener {
            // Every selection change replaces the view model's list and updates the count, e.g.
            // three checked machines show "3".
            viewModel.selected.value = it
            mTvChooseNum.text = it.size.toString()
        }
        // A row tap flips that machine between checked and unchecked, which in turn fires the
        // selection listener above.
        setOnItemClickListener { _, position ->
            this.toggleSelection(this.getItem(position))
        }
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    /**
     * The refresh spinner follows the request: on while loading, off on fail or success. On
     * success the list is replaced first, then the checks from viewModel.selected are applied
     * again, so choices survive a refresh.
     */
    override fun loadData() {
        viewModel.getAllMachine(
            Observer(
                fail = {
                    mRefreshLayout.isRefreshing = false
                    false
                },
                loading = {
                    mRefreshLayout.isRefreshing = true
                },
                success = {
                    mRefreshLayout.isRefreshing = false
                    adapter.setData(it)
                    adapter.setCheckedMachines(viewModel.selected.value)
                }
            )
        )
    }

    /**
     * Sends the current selection for the plan in viewModel.planId. On success it shows a toast
     * and publishes EventUpdateMissionDetail so a page observing it can reload, then closes. On
     * failure it only clears the loading state and the screen stays open.
     */
    private fun editMachine() {
        viewModel.editPlanMachine(
            Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                loading = {
                    showLoadingById(R.string.loading_request, false)
                },
                success = {
                    onLoadFinished()
                    toast(R.string.common_tips_edit_success)
                    //通知作业计划页面更新
                    val event = EventUpdateMissionDetail()
                    if(LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventUpdateMissionDetail::class.java)) {
                        // Uses the same cached-or-create pattern as the EventMachines branch: post
                        // to an existing LiveData, or create and cache one holding the event.
                        val data = LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateMissionDetail::class.java] as MutableLiveData<EventUpdateMissionDetail>?
                        data?.postValue(event)
                    } else {
                        val mutableLiveData = MutableLiveData<EventUpdateMissionDetail>()
                        mutableLiveData.value = event
                        LiveDataRegistry.INSTANCE.liveDataCache[EventUpdateMissionDetail::class.java] = mutableLiveData
                    }
                    onBackPressed()
                }
            )
        )
    }

}
