/*
 * Lists a greenhouse's threshold rules under day and night tabs and opens an editor for a tapped
 * range. initView stores the greenhouse id in the view model, sets up the top bar, tabs and list,
 * and subscribes to threshold-change events. loadData fetches thresholds through the view model
 * and passes them to the adapter with the current tab's day flag. Tapping a ValueRange posts it to
 * LiveDataRegistry, then starts the edit fragment with the id and day flag as arguments.
 */
package com.alvatec.farmuser.ui.fragment.monitor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.presenter.monitor.MonitorPresenter
import com.alvatec.farmuser.data.EventRefreshMonitorDetailAlarm
import com.alvatec.farmuser.data.EventRefreshThreshold
import com.alvatec.farmuser.data.Thresholds
import com.alvatec.farmuser.data.ValueRange
import com.alvatec.farmuser.data.viewmodel.monitor.GreenRuleViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.GreenRuleAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.NBITabSegment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIGreenRuleFragment : NBIBaseFragment(), BaseView {
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val rootView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_green_rule_base, null)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    private val viewModel by viewModel<GreenRuleViewModel>()

    override fun initView() {
        // If there are no arguments or no GREEN_HOUSE_ID key, the id becomes 0.
        viewModel.id = this.arguments?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        mTopBar.setTitle(R.string.monitor_pager_title__set_green_rule)
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        val linearLayoutManager = LinearLayoutManager(requiredContext)
        linearLayoutManager.canScrollVertically()
        mRecyclerView.layoutManager = linearLayoutManager

        mTabSegment.addTab(getString(R.string.monitor_title_day), R.id.segment_today)
        mTabSegment.addTab(getString(R.string.monitor_title_night), R.id.segment_later)

        mTabSegment.setTabSegmentListener(object : NBITabSegment.OnTabClickListener {
            override fun onTabClick(v: View?, position: Int) {
                // Position 0 is the day tab. Any other position means night.
                adapter.setDay(position == 0)
            }
        })

        // The presenter is created and attached here, so it stays null until initView has run.
        presenter = MonitorPresenter(requiredContext)
        presenter?.attachView(this)

        mRecyclerView.adapter = adapter
        // Selecting tab 0 makes day the starting view. loadData later reads selectedTab == 0 to
        // choose the day or night set.
        mTabSegment.selectTab(0)

        // A threshold change refreshes the monitor alarms, reloads the rules and then clears the event
        LiveDataRegistry.INSTANCE.observe<EventRefreshThreshold>(this, observer = Observer {
            if (it != null) {
                LiveDataRegistry.INSTANCE.post(EventRefreshMonitorDetailAlarm())
                loadData()
                LiveDataRegistry.INSTANCE.reset(EventRefreshThreshold::class.java)
            }
        })
    }

    /**
     * The adapter is built when the fragment is constructed. The click listener reads viewModel.id
     * only at click time, after initView has set it.
     */
    private val adapter = GreenRuleAdapter().apply {
        setOnItemClickListener { _, position ->
            getItem(position)?.let {
                if (it is ValueRange) {
                    // The tapped range itself goes through the registry. The bundle below carries
                    // only the greenhouse id and the adapter's current day flag.
                    LiveDataRegistry.INSTANCE.post(it)
                    val fragment = NBIEditGreenRuleFragment()
                    fragment.arguments = bundleOf(
                        "GREEN_HOUSE_ID" to viewModel.id,
                        "DAY_SCENE" to isDay()
                    )
                    this@NBIGreenRuleFragment.startFragmentForResult(fragment)
                }
            }
        }
    }

    /**
     * Nullable, with no value until initView sets it.
     */
    private var presenter: MonitorPresenter? = null

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.tabSegment)
    lateinit var mTabSegment: NBITabSegment

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    override fun onReceiveArguments(data: Bundle?) {
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    /**
     * Pairs with onPageStart in onResume. Both use the class's simple name as the page key.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this@NBIGreenRuleFragment.javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this@NBIGreenRuleFragment.javaClass.simpleName)
    }

    /**
     * Returning false turns off lazy loading for this fragment.
     */
    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        // Both callbacks close the loading state first. On success the day flag comes from the tab
        // selected when the response arrives, not when the request was sent.
        viewModel.getThresholds(com.alvatec.farmuser.data.Observer<Thresholds>(fail = {
            onLoadFinished()
            false
        }, success = {
            onLoadFinished()
            adapter.setThresholds(it, mTabSegment.selectedTab == 0)
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }))
    }
}
