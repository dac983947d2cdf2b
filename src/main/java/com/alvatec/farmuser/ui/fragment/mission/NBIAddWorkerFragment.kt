/*
 * Shows the farm's staff in a searchable list so the user can pick either several workers or one
 * leader or admin, then hands the choice back to whichever screen opened it. Settings arrive two
 * ways: onReceiveArguments copies one set of Bundle keys into fields, and initView copies another
 * set into the view model. initView reads those fields for the title, labels and modes, so both
 * must already be filled when it runs. loadData fetches the staff into a single StaffAdapter that
 * holds the selection and the search keyword. The confirm button then sends the adapter's
 * selection back in one of three ways: a plan-edit request, an entry in LiveDataRegistry's
 * class-keyed cache, or an EventBus WorkerSelectEvent. After sending, it closes the screen.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.mission.DialogCallback
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.userplan.DatabaseResetPresenter
import com.alvatec.farmuser.data.EventListStaff
import com.alvatec.farmuser.data.EventUpdateMissionDetail
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.sp2px
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.AddWorkerViewModel
import com.alvatec.farmuser.event.WorkerSelectEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.StaffAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.farm.NBIManageFarmDetailFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements BaseView so that both presenters can be bound to this fragment through setView(this)
 * in initView.
 */
class NBIAddWorkerFragment : NBIBaseFragment(), BaseView, DialogCallback {

    /**
     * Both presenters are built in initView with the fragment's context and this fragment as their
     * view, so they are only usable after initView has run.
     */
    private lateinit var staffPresenter: PlanListPresenter
    private lateinit var workerPresenter: DatabaseResetPresenter

    /**
     * Preset workers from the Bundle. A leader object argument replaces this with a list of at
     * most one entry, and loadData passes it to describeWorkers only when workerIds is empty.
     */
    private var workers: ArrayList<NBIMissionInfoBean.NBIWorkerBean>? = null
    /**
     * Compared as a string with each staff id in loadData. Example: leaderId "12" drops the staff
     * whose id is 12, unless the screen is in leader mode.
     */
    private var leaderId: String? = null
    /**
     * Several writes can decide this flag, and the last one wins. A leader object argument sets
     * it, then KEY_mission_set_leader can overwrite it, then the repository or farm-detail source
     * forces it true, and initView may also set it true.
     */
    private var setLeaderMode = false
    /**
     * Only read on the default confirm path, where it is one of the three conditions that let the
     * EventBus event be posted.
     */
    private var farmLeaderMode = false
    private var showName = false
    /**
     * True only when the worker id list key was present, even if that key held null. It is another
     * condition for the default EventBus post.
     */
    private var hasWorkerIdList = false

    /**
     * When both id-list keys are present, the "all list" key is read second and replaces the
     * other, but it does not set hasWorkerIdList.
     */
    private var workerIds: ArrayList<String>? = null
    /**
     * Separate from viewModel.fromFragment, which comes from a different key. Null or empty
     * selects the default mission behavior in the title, labels and confirm logic.
     */
    private var fromFragmentName: String? = null

    /**
     * These lateinit views are filled by ButterKnife.bind in onCreateView. Touching one before
     * that throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.tv_cancel)
    lateinit var btnCancel: TextView
    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.search)
    lateinit var mEtSearch: AppCompatEditText

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.chooseUnit)
    lateinit var mTvChooseUnit: AppCompatTextView

    @BindView(R.id.tv_toolbar_title)
    lateinit var titleView: TextView
    @BindView(R.id.toolbar)
    lateinit var topBar: ConstraintLayout

    /**
     * One adapter for the fragment's whole life. It keeps the selection and search state, and the
     * confirm logic reads everything from getSelectedStaffs.
     */
    private val adapter = StaffAdapter()

    /**
     * -1 means no position was passed. The value is only copied into the outgoing event when it
     * differs from -1.
     */
    private var adapterPosition = -1

    override fun isPreloadEnabled(): Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflating with a null parent drops the root view's layout parameters, which is why the
        // InflateParams lint warning is suppressed.
        val view =
            LayoutInflater.from(requiredContext).inflate(R.layout.fragment_add_worker, null)
        // Binding happens before the view is returned, so every bound field is ready once initView
        // runs.
        ButterKnife.bind(this, view)
        return view
    }

    /**
     * A Koin delegate that resolves AddWorkerViewModel lazily on first access. It stores the
     * second set of arguments and makes the network calls.
     */
    private val viewModel by viewModel<AddWorkerViewModel>()

    override fun initView() {
        // Missing arguments fall back to "", null, 0, 0 and false. A leaderId or planId of 0 is
        // treated as unset, and any non-zero planId sends confirm straight to submitEditedWorkers.
        viewModel.fromFragment = arguments?.getString("FRAGMENT_FROM", "") ?: ""
        viewModel.initSelected = arguments?.getIntArray("KEY_MISSION_WORKER_LIST")
        viewModel.leaderId = arguments?.getInt("KEY_MISSION_LEADER_ID", 0) ?: 0
        viewModel.planId = arguments?.getInt("PLAN_ID", 0) ?: 0
        viewModel.updateLeader = arguments?.getBoolean("KEY_MISSION_UPDATE_LEADER", false) ?: false

        // The source screen decides leader mode. FRAGMENT_CREATE_HOUSE always turns it on, while
        // mission detail, add harvest and create mission follow updateLeader, and any other source
        // leaves it off. Example: create house with updateLeader false still shows names and
        // selects a single leader.
        if (if (viewModel.fromFragment == "FRAGMENT_MISSION_DETAIL") {
                viewModel.updateLeader
            } else if (viewModel.fromFragment == "FRAGMENT_CREATE_HOUSE") true
            else if (viewModel.fromFragment == "FRAGMENT_ADD_HARVEST") viewModel.updateLeader
            else viewModel.fromFragment == "FRAGMENT_CREATE_MISSION" && viewModel.updateLeader
        ) {
            showName = true
            setLeaderMode = true
        }

        workerPresenter = DatabaseResetPresenter(requiredContext)
        workerPresenter.setView(this)

        staffPresenter = PlanListPresenter(requiredContext)
        staffPresenter.setView(this)

        btnCancel.setOnClickListener { onBackPressed() }
        // With no source name, the title depends on leader mode. The farm-detail source gets the
        // set-admin title, and any other name gets the repository worker title.
        if (ObjectUtils.isEmpty(fromFragmentName)) {
            titleView.setText(
                if (setLeaderMode) {
                    R.string.mission_page_title_set_leader
                }else{
                    R.string.mission_page_title_select_worker
                }
            )
        } else {
            if (NBIManageFarmDetailFragment::class.java.simpleName == fromFragmentName) {
                titleView.setText(R.string.farms_pages_set_admin)
            } else {
                titleView.setText(R.string.repository_pager_title_select_worker)
            }
        }
        // This runs after the title choice above, so the add-harvest source always ends up with
        // the repository worker title.
        if(viewModel.fromFragment == "FRAGMENT_ADD_HARVEST"){
            titleView.setText(R.string.repository_pager_title_select_worker)
        }

        // Smaller top bar texts for the longer Japanese title
        val newTitle = getString(R.string.repository_pager_title_select_worker)
        // The check compares the text now on screen, so it applies whichever branch set this
        // title. The sp sizes are converted to pixels and then applied in pixel units.
        if(newTitle == titleView.text.toString() && viewModel.isJapan()){
            btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(12).toFloat())
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,sp2px(13).toFloat())
        }

        // The unit label shows only with no source name or the add-harvest name. The showName
        // check below can still hide it afterwards.
        mTvChooseUnit.isVisible = ObjectUtils.isEmpty(fromFragmentName) ||
                "FRAGMENT_ADD_HARVEST" == fromFragmentName

        if (showName) {
            mTvChooseUnit.isVisible = false
        }

        adapter.setFromFragment(viewModel.fromFragment)


        val linearLayoutManager = LinearLayoutManager(requiredContext)
        linearLayoutManager.canScrollVertically()
        mRecyclerView.layoutManager = linearLayoutManager
        // In leader mode, selectAll is called here, before the adapter is attached and before
        // loadData has supplied any staff.
        if (setLeaderMode) {
            adapter.selectAll()
        }
        mRecyclerView.adapter = adapter
        // In name mode, or when a source name other than add-harvest is set, the label shows the
        // first selected nickname. Otherwise it shows the count. Example: three staff selected
        // with no source name shows "3".
        adapter.setOnDataChangedListener { data ->
            if (showName) {
                mTvChooseNum.text = data.getOrNull(0)?.farm_nickname
            } else {
                if (fromFragmentName.isNullOrEmpty() ||
                    "FRAGMENT_ADD_HARVEST" == fromFragmentName
                ) {
                    mTvChooseNum.text = data.size.toString()
                } else {
                    mTvChooseNum.text = data.getOrNull(0)?.farm_nickname
                }
            }

        }
        // Tapping a row flips that staff member's selection in the adapter. The listener above
        // then shows the resulting selection.
        adapter.setOnItemClickListener { _, position ->
            val staff = adapter.getItem(position)
            this@NBIAddWorkerFragment.adapter.toggleSelection(staff)
        }

        // Sets the label once at start-up, from whatever is selected before loadData runs.
        if (!ObjectUtils.isEmpty(fromFragmentName)) {
            mTvChooseNum.text = adapter.getSelectedStaffs().getOrNull(0)?.farm_nickname
        }

        mRefreshLayout.setOnRefreshListener { loadData() }
        // Checks run in a fixed order: a non-zero planId first, then viewModel.fromFragment, then
        // fromFragmentName. Each branch returns or ends, so only one hand-off happens per click.
        mBtnConfirm.setOnClickListener {

            if (viewModel.planId != 0) {
                submitEditedWorkers()
                return@setOnClickListener
            }

            if ("FRAGMENT_CREATE_HOUSE" == viewModel.fromFragment) {
                // With nothing selected, a placeholder Staff with zero ids and null fields is sent
                // instead, so the receiver always gets a value.
                val staff = adapter.getSelectedStaffs().getOrNull(0) ?: Staff(0, 0, null, null, 0, null)

                // A new cache entry is created with setValue, which delivers at once on this
                // main-thread click. An existing entry uses postValue, which delivers later on the
                // main thread.
                if (!LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(Staff::class.java)) {
                    val liveDataBus: MutableLiveData<Staff> = MutableLiveData()
                    liveDataBus.value = staff
                    LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] = liveDataBus
                } else {
                    val liveData =
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] as MutableLiveData<Staff>?
                    liveData?.postValue(staff)
                }
                onBackPressed()
                return@setOnClickListener
            } else if ("FRAGMENT_ADD_HARVEST" == viewModel.fromFragment) {
                // A leader update from add-harvest hands back a single Staff exactly as
                // create-house does. Otherwise the whole selection is wrapped in EventListStaff,
                // which may be empty.
                if(viewModel.updateLeader){
                    val staff = adapter.getSelectedStaffs().getOrNull(0) ?: Staff(0, 0, null, null, 0, null)

                    if (!LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(Staff::class.java)) {
                        val liveDataBus: MutableLiveData<Staff> = MutableLiveData()
                        liveDataBus.value = staff
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] = liveDataBus
                    } else {
                        val liveData =
                            LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] as MutableLiveData<Staff>?
                        liveData?.postValue(staff)
                    }
                    onBackPressed()
                    return@setOnClickListener
                }
                val eventListStaff = EventListStaff(adapter.getSelectedStaffs())
                // The list result uses its own cache key, EventListStaff, so it never overwrites
                // the single-Staff entry.
                if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(EventListStaff::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[EventListStaff::class.java] as MutableLiveData<EventListStaff>?
                    liveData?.postValue(eventListStaff)
                } else {
                    val liveData: MutableLiveData<EventListStaff> = MutableLiveData()
                    liveData.value = eventListStaff
                    LiveDataRegistry.INSTANCE.getLiveDataCache()[EventListStaff::class.java] = liveData
                }

                onBackPressed()
                return@setOnClickListener
            } else if ("FRAGMENT_CREATE_MISSION" == viewModel.fromFragment) {
                // Create-mission follows the same two paths as add-harvest: a single Staff for a
                // leader update, a staff list otherwise.
                if(viewModel.updateLeader){
                    val staff = adapter.getSelectedStaffs().getOrNull(0) ?: Staff(0, 0, null, null, 0, null)

                    if (!LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(Staff::class.java)) {
                        val liveDataBus: MutableLiveData<Staff> = MutableLiveData()
                        liveDataBus.value = staff
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] = liveDataBus
                    } else {
                        val liveData =
                            LiveDataRegistry.INSTANCE.getLiveDataCache()[Staff::class.java] as MutableLiveData<Staff>?
                        liveData?.postValue(staff)
                    }
                    onBackPressed()
                    return@setOnClickListener
                }

                val eventListStaff = EventListStaff(adapter.getSelectedStaffs())
                if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(EventListStaff::class.java)) {
                    val liveData =
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[EventListStaff::class.java] as MutableLiveData<EventListStaff>?
                    liveData?.postValue(eventListStaff)
                } else {
                    val liveData: MutableLiveData<EventListStaff> = MutableLiveData()
                    liveData.value = eventListStaff
                    LiveDataRegistry.INSTANCE.getLiveDataCache()[EventListStaff::class.java] = liveData
                }
                onBackPressed()
                return@setOnClickListener
            }

            // Reached only when planId is 0 and viewModel.fromFragment is none of the three names
            // above.
            if (StringUtils.isEmpty(fromFragmentName) ||
                    "FRAGMENT_ADD_HARVEST" == fromFragmentName) {
                // Leader mode maps the first selected staff to a worker bean, or to null when
                // nothing is selected. Otherwise every selected staff is mapped, with user_id
                // turned into a string.
                val event: WorkerSelectEvent = if (setLeaderMode) {

                    val currents = adapter.getSelectedStaffs()
                    val leader = currents.getOrNull(0)?.let {
                        val result = NBIMissionInfoBean.NBIWorkerBean()
                        result.setUser_id(it.user_id.toString())
                        result.setUser_name(it.farm_nickname)
                        result.setUser_url(it.image)
                        result
                    }

                    WorkerSelectEvent(leader)
                } else {

                    val result = ArrayList(adapter.getSelectedStaffs().map {
                        val result = NBIMissionInfoBean.NBIWorkerBean()
                        result.setUser_id(it.user_id.toString())
                        result.setUser_name(it.farm_nickname)
                        result.setUser_url(it.image)
                        result
                    })
                    WorkerSelectEvent(result)
                }

                if (adapterPosition != -1) {
                    event.position = adapterPosition
                }

                // The event is posted and the screen closed only when an id list was passed,
                // farm-leader mode is on, or the source is add-harvest. Otherwise the click does
                // nothing visible.
                if (hasWorkerIdList || farmLeaderMode || "FRAGMENT_ADD_HARVEST" == fromFragmentName) {
                    EventBus.getDefault().post(event)
                    onBackPressed()
                }
            } else {

                // The repository source gets a leader without the image URL. The leader is null
                // when nothing is selected.
                if (NBIInPutRepositoryFragment::class.java.simpleName == fromFragmentName) {
                    val currents = adapter.getSelectedStaffs()
                    val leader = currents.getOrNull(0)?.let {
                        val result = NBIMissionInfoBean.NBIWorkerBean()
                        result.setUser_id(it.user_id.toString())
                        result.setUser_name(it.farm_nickname)
                        result
                    }
                    EventBus.getDefault().post(WorkerSelectEvent(leader))
                    onBackPressed()
                } else if (NBIManageFarmDetailFragment::class.java.simpleName == fromFragmentName) {

                    // The farm-detail source requires a selection. An empty one shows a toast and
                    // leaves the screen open, so currents[0] below cannot fail.
                    if (adapter.getSelectedStaffs().isEmpty()) {
                        val string = getString(R.string.farm_tips_please_select_admin)
                        showToast(string)
                        return@setOnClickListener
                    }

                    val currents = adapter.getSelectedStaffs()
                    val leaderBean = currents[0]

                    val leader = NBIMissionInfoBean.NBIWorkerBean()
                    leader.setUser_id(leaderBean.user_id.toString())
                    leader.setUser_name(leaderBean.farm_nickname)
                    leader.setUser_url(leaderBean.image)

                    val event = WorkerSelectEvent(leader)
                    EventBus.getDefault().post(event)
                    onBackPressed()
                }
            }
        }

        // Enter applies the typed keyword and returns true to consume the key. Any other key is
        // left unhandled.
        mEtSearch.setOnKeyListener { _, keyCode, _ ->
            var result = false
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                setSearchActive(false)
                //自定义要进行的搜索
                adapter.setSearchKeyword(mEtSearch.text.toString())
                result = true
            }
            result
        }
        // Every edit applies the keyword straight away, so the list filters while typing even
        // without Enter.
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                setSearchActive(true)
                adapter.setSearchKeyword(mEtSearch.text.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Runs through the keys in a set order because several of them write the same fields, and the
     * later write wins. Example: KEY_mission_set_leader false after a leader object leaves leader
     * mode off, unless the source name forces it back on.
     */
    override fun onReceiveArguments(arguments: Bundle?) {
        if (arguments != null) {
            workers = arguments.getParcelableArrayList("KEY_mission_worker_list")
            leaderId = arguments.getString("KEY_mission_leader_id", null)
            arguments.getString("KEY_mission_id", null)
            fromFragmentName = arguments.getString("KEY_from_fragment_name", null)
            showName = arguments.getBoolean("KEY_MISSION_SHOW_NAME", false)
            // The key's presence alone sets hasWorkerIdList, even if the list read from it is
            // null.
            if (arguments.containsKey("KEY_mission_worker_id_list")) {
                hasWorkerIdList = true
                workerIds = arguments.getStringArrayList("KEY_mission_worker_id_list")
            }
            if (arguments.containsKey("KEY_select_worker_id_all_list")) {
                workerIds = arguments.getStringArrayList("KEY_select_worker_id_all_list")
            }
            // A leader object becomes the only preset worker and switches to leader mode.
            if (arguments.containsKey("KEY_mission_leader_obj")) {
                val leader: NBIMissionInfoBean.NBIWorkerBean? =
                    arguments.getParcelable("KEY_mission_leader_obj")
                workers = ArrayList()
                leader?.let { workers?.add(it) }
                setLeaderMode = true
            }
            if (arguments.containsKey("KEY_mission_set_leader")) {
                setLeaderMode = arguments.getBoolean("KEY_mission_set_leader")
            }
            if (arguments.containsKey("KEY_farm_leader_id")) {
                farmLeaderMode = arguments.getBoolean("KEY_farm_leader_id")
            }
            if (arguments.containsKey("KEY_adapter_position")) {
                adapterPosition = arguments.getInt("KEY_adapter_position", -1)
            }
            // Repository and farm-detail sources always pick a single person, whatever the earlier
            // keys said.
            if (NBIInPutRepositoryFragment::class.java.simpleName == fromFragmentName ||
                NBIManageFarmDetailFragment::class.java.simpleName == fromFragmentName
            ) {
                setLeaderMode = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends the analytics page started in onResume, using the same class name as the page name
        // so that start and end match.
        MobclickAgent.onPageEnd(NBIAddWorkerFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIAddWorkerFragment::class.java.simpleName)
    }

    /**
     * Hands the refresh layout to the base class.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = mRefreshLayout

    /**
     * Refreshing reloads every user. The loading, fail and success callbacks keep the refresh
     * spinner's state in line with the request.
     */
    override fun loadData() {
        viewModel.getAllUser(
            Observer(
                fail = {
                    mRefreshLayout.isRefreshing = false
                    false
                },
                loading = {
                    mRefreshLayout.isRefreshing = true
                },
                success = { list ->
                    mRefreshLayout.isRefreshing = false
                    val hasLeaderId = !leaderId.isNullOrEmpty()
                    if (hasLeaderId && !setLeaderMode) {
                        // Leave the current leader out of the worker list
                        val worker = list
                            ?.filter { it.id.toString() != leaderId }

                        // When leaderId is set outside leader mode, the current leader is dropped.
                        // A null list passes through the safe call as null.
                        adapter.setData(worker)
                    } else {
                        adapter.setData(list)
                    }

                    if (!workerIds.isNullOrEmpty()) {
                        // The label is assigned again by each later check, so the last one that
                        // applies wins, in this order: id list or preset workers, initial
                        // selection, leader id, source name, then name mode.
                        mTvChooseNum.text = adapter.describeWorkerIds(workerIds)
                    } else {
                        mTvChooseNum.text = adapter.describeWorkers(workers)
                    }

                    if (viewModel.initSelected?.size ?: 0 > 0) {
                        // The elvis operator binds tighter than the comparison, so a null
                        // initSelected counts as size 0 and is skipped.
                        mTvChooseNum.text = adapter.describeInitSelected(viewModel.initSelected)
                    }

                    if (viewModel.updateLeader && viewModel.leaderId != 0) {
                        // Needs both a leader update and a non-zero leaderId. The 0 default counts
                        // as unset.
                        mTvChooseNum.text = adapter.describeLeader(viewModel.leaderId)
                    }

                    if (!fromFragmentName.isNullOrEmpty() && !(fromFragmentName == "FRAGMENT_ADD_HARVEST")) {
                        mTvChooseNum.text = adapter.getSelectedStaffs().getOrNull(0)?.farm_nickname
                    }

                    if (showName) {
                        mTvChooseNum.text =
                            adapter.getSelectedStaffs().getOrNull(0)?.farm_nickname
                    }
                }
            )
        )
    }

    fun setSearchActive(active: Boolean) {
    }

    private fun submitEditedWorkers(){

        // Builds a comma-separated list of user ids. Example: users 5 and 9 give "5,9", and an
        // empty selection gives "".
        val ids = adapter.getSelectedStaffs().map { staff -> staff.user_id }.joinToString(",")
        // A leader update must pick someone, so an empty selection shows a toast and sends no
        // request. In worker mode an empty string is still sent.
        if (viewModel.updateLeader && ids.isEmpty()) {
            toast(R.string.farm_hint_please_select_child_house_manager)
            return
        }
        // On success it hides the loading view, toasts, stores or posts an
        // EventUpdateMissionDetail in the registry, and closes the screen. On failure it only
        // hides the loading view.
        viewModel.editPlanWorker(ids, Observer(
            fail = {
                onLoadFinished()
                false
            },
            loading = { showLoadingById(R.string.loading_request, false) },
            success = {
                onLoadFinished()
                toast(R.string.common_tips_edit_success)
                run {
                    val event = EventUpdateMissionDetail()
                    // Uses the same create-or-post pattern as the confirm handler, but typed as
                    // Any? under the EventUpdateMissionDetail key.
                    if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(EventUpdateMissionDetail::class.java)) {
                        val liveData = LiveDataRegistry.INSTANCE.getLiveDataCache()[EventUpdateMissionDetail::class.java] as MutableLiveData<Any?>?
                        liveData?.postValue(event)
                    } else {
                        val liveData: MutableLiveData<Any?> = MutableLiveData()
                        liveData.value = event
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[EventUpdateMissionDetail::class.java] = liveData
                    }
                }

                onBackPressed()
            }
        ))
    }
}
