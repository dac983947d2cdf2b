package com.alvatec.farmuser.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.util.keyIterator
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.contract.view.FarmingFilterView
import com.alvatec.farmuser.databinding.FragmentHomeFarmingBinding
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventFilter
import com.alvatec.farmuser.data.EventRefreshFarming
import com.alvatec.farmuser.data.EventUpdatePushFarming
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIMissionListWithoutTopFragment
import com.alvatec.farmuser.widget.NBITabSegment
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import java.io.Serializable

class NBIHomeFarmingFragment : NBIBaseFragment() {

    /**
     * Cache of mission list fragments keyed by mission type (0 to 3). The personal version fills
     * only key 0, so lookups by other types may return null.
     */
    private val missionFragments = SparseArray<NBIMissionListWithoutTopFragment>()

    var binding by newAutoClearedValue<FragmentHomeFarmingBinding>()

    // 0 记录，1 今日，2 稍后，3 逾期
    private var missionType = 1

    /**
     * Read once, when the fragment is constructed. Later changes to Cache.user are not seen by the
     * personal-version checks below.
     */
    private val user: User? = Cache.user

    lateinit var topTabSegment: QMUITabSegment

    /**
     * The selected top tab. onViewReady compares its text with the plan and record strings to
     * decide whether to show the add button.
     */
    private var currentTab: QMUITab? = null

    /**
     * While true, the next top tab click is ignored and the flag is reset, so only one click is
     * swallowed.
     */
    private var suppressTabClick = false

    /**
     * Receives the current list fragment on every showMissionFragment call. It also opens the
     * filter UI from the search button.
     */
    private var filterView: FarmingFilterView? = null

    fun setFilterView(filterView: FarmingFilterView) {
        this.filterView = filterView
    }

    /**
     * Each fragment gets its mission type as an argument, so a list fragment and its key in
     * missionFragments always match.
     */
    private fun createMissionFragments() {
        /**
         * 个人版
         */
        if (Cache.isPersonalVersion) {
            missionFragments.put(0, createMissionFragment(0))
        } else {
            missionFragments.put(0, createMissionFragment(0))
            missionFragments.put(1, createMissionFragment(1))
            missionFragments.put(2, createMissionFragment(2))
            missionFragments.put(3, createMissionFragment(3))
        }

    }

    private fun setupTopSegment() {
        // The search button only exists after onViewReady has run, so a repeat call returns early.
        // The refresh handler removes the right views first so that the rebuild can get past this
        // check.
        if (binding.topBar.findViewById<View>(R.id.top_right_id_first) != null)  //只加載一次
            return
        val view = LayoutInflater.from(mContext).inflate(R.layout.view_farming_top_segment, null)
        topTabSegment = view.findViewById(R.id.segment)

        val firstBuilder = topTabSegment.tabBuilder()
        firstBuilder.setText(getString(R.string.tab_farming_segment_record))
        firstBuilder.setColor(ContextCompat.getColor(mContext, R.color.app_config_color_text_999), ContextCompat.getColor(mContext, R.color.app_color_blue_2))
        val firstTab = firstBuilder.build(mContext)

        // Personal layout: record at index 0, plus an unlabeled second tab, and the segment is
        // made non-clickable. Otherwise plan is at index 0 and record at index 1.
        if (AppConfig.personalVersion == user?.personal_version) {        //如果是个人版

            val secondTab = topTabSegment.tabBuilder().build(mContext)
            topTabSegment.addTab(firstTab)
            topTabSegment.addTab(secondTab)
            topTabSegment.isClickable = false
        } else {
            val planBuilder = topTabSegment.tabBuilder()
            planBuilder.setText(getString(R.string.tab_farming_segment_plan))
            planBuilder.setColor(ContextCompat.getColor(mContext, R.color.app_config_color_text_999), ContextCompat.getColor(mContext, R.color.app_color_blue_2))
            val secondTab = planBuilder.build(mContext)
            topTabSegment.isClickable = true
            topTabSegment.addTab(secondTab)
            topTabSegment.addTab(firstTab)
        }
        topTabSegment.notifyDataChanged()
        topTabSegment.setOnTabClickListener(object : QMUIBasicTabSegment.OnTabClickListener {
            override fun onTabClick(view: QMUITabView, i: Int): Boolean {
                if (suppressTabClick) {
                    suppressTabClick = false
                    return false
                }
                // Index 1 is the record tab in the non-personal layout, so the bottom segment is
                // hidden. For the plan tab, the bottom selection maps to a type. For example,
                // bottom tab 2 (overdue) gives missionType 3.
                if (i == 1) {
                    binding.tabSegment.visibility = View.GONE
                    missionType = 0
                } else {
                    binding.tabSegment.visibility = View.VISIBLE
                    when (binding.tabSegment.selectedTab) {
                        0 -> missionType = 1
                        1 -> missionType = 2
                        2 -> missionType = 3
                    }

                }
                showMissionFragment()
                return false
            }
        })
        // The first tab is selected before the selection listener is registered, so currentTab is
        // set by hand here.
        topTabSegment.selectTab(0)
        currentTab = topTabSegment.getTab(0)
        topTabSegment.addOnTabSelectedListener(object : QMUIBasicTabSegment.OnTabSelectedListener {
            override fun onTabUnselected(i: Int) {

            }

            override fun onTabReselected(i: Int) {

            }

            override fun onTabSelected(i: Int) {
                // Rebuilds the right-hand buttons, because whether the add button appears depends
                // on the newly selected tab.
                currentTab = topTabSegment.getTab(i)
                onViewReady()
            }

            override fun onDoubleTap(i: Int) {

            }
        })
        binding.topBar.addLeftView(view, R.id.segment)
    }


    private fun createMissionFragment(type: Int) = NBIMissionListWithoutTopFragment().apply {
        arguments = bundleOf("FRAGMENT_KEY_MISSION_LIST_TYPE" to type)
    }

    /**
     * Shows the fragment for missionType and hides the others, all in one transaction. A fragment
     * is added under R.id.content the first time it is shown.
     */
    private fun showMissionFragment() {
        logDebug("一次")
        val isPersonal = AppConfig.personalVersion == user?.personal_version
        // The personal version has only the record list, so the type is forced to 0 whatever tab
        // was clicked.
        if (isPersonal) {
            missionType=0
        }
        val fm = childFragmentManager.beginTransaction()
        for (i in missionFragments.keyIterator()) {
            val mf = missionFragments[i]
            if (i == missionType) {
                if (mf.isAdded) {
                    fm.show(mf)
                } else {
                    fm.add(R.id.content, mf, "missionFragment$missionType")
                }
            } else {
                if (mf.isAdded) {
                    fm.hide(mf)
                }
            }
        }
        // Allows the commit even after the state has been saved. The price is that this
        // transaction may be lost if the fragment is later restored.
        fm.commitAllowingStateLoss()
        binding.tabSegment.visibility = if (missionType == 0)  View.GONE else View.VISIBLE
        filterView?.attachView(missionFragments[missionType])
    }


    /**
     * Inflating with a null parent needs this suppression. The root view is returned as-is.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.fragment_home_farming, null, false)
        return binding.root
    }
    /**
     * Stays false until the fragment first becomes visible. Until then initView only builds the
     * top segment.
     */
    private var dataLoaded = false
    override fun initView() {
        setupTopSegment()
        if(!dataLoaded)
            return
        // Everything below runs once, only after setUserVisibleHint has set dataLoaded.
        createMissionFragments()
        binding.tabSegment.addTab(getString(R.string.tab_farming_segment_today), R.id.segment_today)
        binding.tabSegment.addTab(getString(R.string.tab_farming_segment_later), R.id.segment_later)
        binding.tabSegment.addTab(getString(R.string.tab_farming_segment_overdue), R.id.segment_overdue)
        // Bottom tabs 0, 1 and 2 (today, later, overdue) map to mission types 1, 2 and 3.
        binding.tabSegment.setTabSegmentListener(object : NBITabSegment.OnTabClickListener {
            override fun onTabClick(view: View?, index: Int) {
                when (index) {
                    0 -> missionType = 1

                    1 -> missionType = 2
                    2 -> missionType = 3
                }
                showMissionFragment()

            }
        })


        binding.tabSegment.selectTab(0)
        // Called directly so that the today list is shown no matter whether selectTab triggers the
        // listener.
        showMissionFragment()



        // Full reset: clears every view in the top bar, rebuilds the top segment, returns to today
        // (type 1), and then re-adds the right buttons through onViewReady. Clearing the right
        // views before setupTopSegment is what lets the rebuild run.
        LiveDataRegistry.INSTANCE.listen<EventRefreshFarming>(this) {
            binding.tabSegment.selectTab(0)
            binding.topBar.removeAllLeftViews()
            binding.topBar.removeAllRightViews()
            binding.topBar.removeCenterViewAndTitleView()
            topTabSegment.reset()
            setupTopSegment()
            missionType=1
            showMissionFragment()
            onViewReady()
        }


        // A filter only affects the list that is currently shown. If no fragment exists for
        // missionType, the event is ignored.
        LiveDataRegistry.INSTANCE.listen<EventFilter>(this) { eventFilter ->
            val missionListWithoutTopFragment = missionFragments[missionType]
            if (missionListWithoutTopFragment != null) {
                logDebug("更新:${eventFilter.greenHouseIds}")
                missionListWithoutTopFragment.applyFilter(eventFilter)
            }
        }

        // Reloads only the visible list, and is skipped if none exists for the current type.
        LiveDataRegistry.INSTANCE.listen<EventUpdatePushFarming>(this) { e ->
            val missionListWithoutTopFragment = missionFragments[missionType]
            if (missionListWithoutTopFragment != null) {
                logDebug("更新")
                missionListWithoutTopFragment.refreshData()
            }

        }
    }

    override fun onReceiveArguments(arguments: Bundle?) = Unit

    /**
     * Reports lazy loading as off to the base class. First-visibility setup goes through
     * setUserVisibleHint instead.
     */
    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            // dataLoaded is set before initView is called, so the early return inside initView is
            // passed. It also makes sure this one-time setup runs only once.
            if(!dataLoaded){
                dataLoaded=true
                initView()
            }
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData()=Unit


    override fun onViewReady() {
        super.onViewReady()
        if (currentTab == null) {
            topTabSegment.getTab(0)
        }
        // The right buttons are cleared and added again on each call, so repeat calls do not stack
        // duplicate buttons.
        binding.topBar.removeAllRightViews()
        binding.topBar.addRightImageButton(R.mipmap.icon_farming_search, R.id.top_right_id_first).setOnClickListener { v ->
            if (v.id == R.id.top_right_id_first) {
                // The search button passes the current type and its existing greenhouse and
                // farming category selections to filterView. Either selection is null when the
                // list has no filter.
                val missionListWithoutTopFragment = missionFragments[missionType]
                val filter: EventFilter? = missionListWithoutTopFragment?.getFilter()
                logDebug("已经选择的：${filter?.greenHouseIds},$missionType")
                filterView?.loadFilter(missionType, filter?.greenHouseIds, filter?.farmingCateIds)
            }
        }
        // The add button is shown on the record tab, or on the plan tab if the user has
        // AUTH_MISSION_CREATE. For example, the plan tab without that permission shows only the
        // search button. The tab is matched by its text, and currentTab must not be null here.
        if ((getString(R.string.tab_farming_segment_plan) == currentTab!!.text.toString() && Cache.hasAuth(Auth.AUTH_MISSION_CREATE))
            || getString(R.string.tab_farming_segment_record) == currentTab!!.text.toString()) {
            binding.topBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_second).setOnClickListener { v ->
                if (v.id == R.id.top_right_id_second) {   //跳转到新建任务页
                    val createMissionActivity = CreateMissionFragment()
                    // The new-mission page receives the mission type that is currently selected.
                    createMissionActivity.setArguments(bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to missionType))
                    startFragmentForResult(createMissionActivity)
                }
            }
        }
    }


    /**
     * Being Serializable lets these values be placed in a Bundle as Serializable extras.
     */
    enum class FarmingPager : Serializable {
        PLAN,
        PLAN_TODAY,
        PLAN_LATER,
        PLAN_OVERDUE,
        RECORD
    }
}
