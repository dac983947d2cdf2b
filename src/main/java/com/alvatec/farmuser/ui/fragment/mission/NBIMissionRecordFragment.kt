/*
 * Fragment that shows a swipe-refreshable list of mission records, for the current user or for one
 * staff member passed in the arguments. PlanListPresenter does the loading and calls back
 * showMissions for a full result and addMissions for more items. Tapping a row opens
 * MissionDetailFragment. staff must be set by onReceiveArguments before initView builds the title,
 * and initView must run before loadData or a refresh, because those steps use the presenter and
 * emptyView it creates.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.alvatec.farmuser.bean.NBIMissionDetailBean
import com.alvatec.farmuser.bean.NBIUserBean
import com.alvatec.farmuser.createEmptyView
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.mission.MissionListView
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.ui.adapter.MissionRecordAdapter
import com.alvatec.farmuser.ui.base.BaseListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent

import java.io.Serializable

class NBIMissionRecordFragment : NBIBaseFragment(), MissionListView {

  /**
   * A null value selects loadPlans. Otherwise loadPlansByType is called with this user's user_id.
   */
  private var staff: NBIUserBean? = null
  @BindView(R.id.topBar)
  lateinit var mTopBar: QMUITopBar

  @BindView(R.id.refreshLayout)
  lateinit var mRefreshLayout: SwipeRefreshLayout

  @BindView(R.id.recyclerView)
  lateinit var mRecyclerView: RecyclerView

  @BindView(R.id.emptyView)
  lateinit var mEmptyView: QMUIEmptyView

  /**
   * Created in initView. loadData and the refresh listener dereference it with !!, so they throw
   * if initView has not run.
   */
  private var presenter: PlanListPresenter? = null
  private var emptyView: View? = null

  private var adapter: MissionRecordAdapter? = null

  override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
    return mRefreshLayout
  }

  override fun onCreateView(): View {
    val rootView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_mission_record, null)
    ButterKnife.bind(this, rootView)
    return rootView
  }

  override fun initView() {
    mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { v ->
      onBackPressed()
    }
    val title = requiredContext.getString(R.string.mission_page_title_record)
    // For example, a user_name of "A" gives the title "A - " followed by the record title; with no
    // staff, only the record title is shown.
    val user = if (staff != null) staff!!.user_name + " - " else ""
    mTopBar.setTitle("$user$title")
    presenter = PlanListPresenter(requiredContext)
    presenter?.setView(this)
    // shown in place of the list when there are no missions
    emptyView = createEmptyView(10003)
    mEmptyView.addView(emptyView)
    // Uses the same choice as loadData, so pulling to refresh repeats the initial query for either
    // the user or the staff member.
    mRefreshLayout.setOnRefreshListener {
      if (staff == null) {
        presenter!!.loadPlans(true)
      } else {
        presenter!!.loadPlansByType(staff!!.user_id, true)
      }
    }
    val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requiredContext)
    layoutManager.canScrollVertically()
    mRecyclerView.layoutManager = layoutManager
    adapter = MissionRecordAdapter(requiredContext)
    mRecyclerView.adapter = adapter
    adapter!!.setOnClickViewListener(BaseListAdapter.OnItemClickListener { view, position ->
      when (view.id) {
        R.id.itemView -> {
          val fragment = MissionDetailFragment()
          val bundle = Bundle()
          // The tapped item is sent under the detail key with true as the mission-or-record flag.
          // The cast throws if the item is not Serializable.
          bundle.putSerializable("KEY_mission_list_detail_obj", adapter!!.getItem(position) as Serializable)
          bundle.putBoolean("KEY_mission_is_mission_or_record", true)
          fragment.arguments = bundle
          startFragmentForResult(fragment)
        }
      }
    })
  }

  override fun onReceiveArguments(arguments: Bundle?) {
    if (arguments != null) {
      // The cast is to a nullable type, so a missing key leaves staff null. A value of any other
      // type throws ClassCastException.
      staff = arguments.getSerializable("KEY_staff_detail") as NBIUserBean?
    }
  }

  override fun showMissions(data: ArrayList<NBIMissionDetailBean>?) {
    // With a null or empty result, the list is only hidden. The adapter keeps whatever items it
    // held before.
    if (data == null || data.size == 0) {
      emptyView!!.visibility = View.VISIBLE
      mRecyclerView.visibility = View.GONE
    } else {
      emptyView!!.visibility = View.GONE
      mRecyclerView.visibility = View.VISIBLE
      adapter!!.setDatas(data)
    }
  }

  /**
   * Appends to the adapter's current items and leaves visibility unchanged.
   */
  override fun addMissions(data: ArrayList<NBIMissionDetailBean>) {
    adapter!!.addItems(data)
  }

  override fun onEvent(event: BaseEvent) {
    super.onEvent(event)
  }

  /**
   * Paired with onPageStart in onResume. Both use the runtime class's simple name as the analytics
   * page name.
   */
  override fun onPause() {
    super.onPause()
    MobclickAgent.onPageEnd(this::class.java.simpleName)
  }

  override fun onResume() {
    super.onResume()
    MobclickAgent.onPageStart(this::class.java.simpleName)
  }

  /**
   * Initial load, using the same staff-or-user choice as the refresh listener.
   */
  override fun loadData() {
    if (staff == null) {
      presenter!!.loadPlans(true)
    } else {
      presenter!!.loadPlansByType(staff!!.user_id, true)
    }
  }
}
