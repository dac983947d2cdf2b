/*
 * Shows one staff member's details and a paged list of their plans in a single RecyclerView. The
 * header row offers actions to edit the member, view the avatar, call, send a text and create a
 * mission. Data arrives in two ways. loadData fetches the info and the first page of plans from
 * the view model. Two LiveData entries in LiveDataRegistry, keyed by event class, each trigger a
 * reload when a non-null value is posted to them, and then reset themselves to null. The view
 * model holds the staff id and the current page, which the first load, the refreshes and paging
 * all share. Finishing a plan changes its status on screen first and restores it if the request
 * fails.
 */
package com.alvatec.farmuser.ui.fragment.staff

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventRefreshUserInfo
import com.alvatec.farmuser.data.EventRefreshUserList
import com.alvatec.farmuser.data.EventRefreshUserPlan
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.StaffInfo
import com.alvatec.farmuser.data.UserPlan
import com.alvatec.farmuser.data.viewmodel.staff.StaffDetailViewModel
import com.alvatec.farmuser.databinding.FragmentStaffDetailBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.StaffDetailAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer as LiveDataObserver

@SuppressLint("InflateParams")
class NBIStaffDetailFragment : NBIBaseFragment() {

    /**
     * Koin supplies this view model. The id and page fields it carries are set in initView,
     * loadData and the refresh observer before any request is made.
     */
    private val viewModel by viewModel<StaffDetailViewModel>()

    /**
     * Assigned in onCreateView. initView, loadData and the info-load callbacks all read it, so
     * they need the view to exist.
     */
    var binding: FragmentStaffDetailBinding by newAutoClearedValue()

    /**
     * The adapter is built on first use, not with the view, so its click and paging callbacks live
     * as long as this fragment instance.
     */
    private val adapter: StaffDetailAdapter by lazy { StaffDetailAdapter().apply {
        k0(true)
        // load the next page of plans
        v0 {
            // A null or empty result takes the first branch, and a non-empty list is handed to the
            // adapter. A failure runs the adapter's g0 and returns false from the fail callback.
            viewModel.getPlans(
                Observer(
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
                )
            )
        }
        // The clicked position is first resolved to its item. A UserPlan row opens that plan's
        // mission detail, except when the tap lands on the farmingName view, which asks to finish
        // the plan instead. Any other item is dispatched by the id of the view that was clicked.
        u0 { view, position ->
            when (val item = this@NBIStaffDetailFragment.adapter.U(position)) {
                is UserPlan -> {
                    if (view.id == R.id.farmingName) {
                        this.K(position)
                        // confirmFinish checks the finish permission before anything changes, so a
                        // tap alone never alters the plan.
                        confirmFinish(position, item)
                    } else {
                        startFragmentForResult(
                            MissionDetailFragment().apply {
                                // The plan's id goes along with farming type 4, so the detail
                                // screen opens on this specific plan.
                                arguments = bundleOf(
                                    "FRAGMENT_KEY_MISSION_FARMING_TYPE" to 4,
                                    "PLAN_ID" to item.plan_id
                                )
                            }
                        )
                    }
                }
                else -> {
                    when (view.id) {
                        R.id.btnEdit -> {
                            val staffInfo = adapter.staffInfo
                            // The registry keeps one LiveData per class. If an entry already
                            // exists, postValue updates it on a later main-thread pass. Otherwise
                            // a new entry is created with its value set immediately and then
                            // registered, so either way it ends up holding this staff info.
                            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(StaffInfo::class.java)) {
                                (LiveDataRegistry.INSTANCE.liveDataCache[StaffInfo::class.java] as MutableLiveData<StaffInfo?>?)
                                    ?.postValue(staffInfo)
                            } else {
                                val data = MutableLiveData<StaffInfo?>()
                                data.value = staffInfo
                                LiveDataRegistry.INSTANCE.liveDataCache[StaffInfo::class.java] = data
                            }
                            startFragmentForResult(NBIEditStaffInfoFragment())
                        }
                        R.id.avatar -> {
                            // If the avatar has no image URL, whether null or empty, the tap does
                            // nothing, so the image viewer is never opened with nothing to show.
                            val image = adapter.staffInfo?.image
                            if (image.isNullOrEmpty()) return@u0
                            HDImageActivity.b.b(requireContext(), arrayOf(image))
                        }
                        R.id.makeCall -> {
                            // The number is built by joining the prefix and the phone field, for
                            // example prefix "+86" and phone "13800000000" give "+8613800000000".
                            // ACTION_DIAL only pre-fills the dialer and does not place the call.
                            val phoneNumber = "${adapter.staffInfo?.phone_prefix}${adapter.staffInfo?.phone}"
                            val intent = Intent(Intent.ACTION_DIAL)
                            val data = Uri.parse("tel:$phoneNumber")
                            intent.data = data
                            activity?.startActivity(intent)
                        }
                        R.id.sendMsg -> {
                            val phoneNumber = "${adapter.staffInfo?.phone_prefix}${adapter.staffInfo?.phone}"
                            // ACTION_SENDTO with an smsto: URI opens a messaging app already
                            // addressed to the joined number.
                            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$phoneNumber"))
                            activity?.startActivity(intent)
                        }
                        R.id.addMission -> {
                            startFragmentForResult(
                                CreateMissionFragment().apply {
                                    // Passes the same farming type 4 as the plan detail, but no
                                    // plan id, because this creates a new mission.
                                    arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 4)
                                }
                            )
                        }
                    }
                }
            }
        }
    } }

    /**
     * Updates the screen before the server answers. The status is set to 3 and the row is redrawn
     * right away. If the request fails, the saved status is put back and the row is redrawn again.
     * For example, a plan with status 1 shows as 3 at once, and shows 1 again if the request
     * fails. A loading indicator is shown while the request runs.
     */
    private fun finishPlan(position: Int, plan: UserPlan) {
        val oldStatus = plan.status
        plan.status = 3
        adapter.K(position)
        viewModel.finishOrdinaryPlan(
            plan.plan_id,
            Observer(
                fail = {
                    onLoadFinished()
                    plan.status = oldStatus
                    adapter.K(position)
                    false
                },
                loading = {
                    showLoadingById(R.string.loading_request, false)
                },
                success = {
                    onLoadFinished()
                }
            )
        )
    }

    /**
     * Only users holding Auth.AUTH_MISSION_FINISH get a confirmation dialog. Cancel just closes
     * it, and Sure closes it and calls finishPlan. Everyone else sees a titled notice with only an
     * OK button, and the plan is left unchanged.
     */
    private fun confirmFinish(position: Int, plan: UserPlan) {
        if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) {
            val builder = QMUIDialog.MessageDialogBuilder(requiredContext)
            builder.setMessage(R.string.mission_tips_sure_to_finish)
            builder.addAction(0, R.string.common_btn_cancel, 0) { dialog, _ ->
                dialog.dismiss()
            }
            builder.addAction(0, R.string.common_btn_sure, 0) { dialog, _ ->
                dialog.dismiss()
                finishPlan(position, plan)
            }
            builder.create().show()
        } else {
            val builder3 = QMUIDialog.MessageDialogBuilder(context)
            builder3.setTitle(R.string.common_title_tips)
            builder3.setMessage(R.string.mission_tips_not_auth_to_finish)
            builder3.addAction(0, R.string.common_btn_sure, 0) { dialog, _ ->
                dialog.dismiss()
            }
            // Back presses and taps outside the dialog do not close it, so the notice is only
            // dismissed through its button.
            builder3.setCancelable(false)
            builder3.show()
        }
    }

    override fun onCreateView(): View? {
        // The layout is inflated with no parent and attachToRoot set to false. The fragment
        // returns the root view, and the fragment container attaches it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_staff_detail,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        // A missing USER_ID argument falls back to 0. The info and plan requests made here and in
        // loadData all use this id.
        viewModel.id = arguments?.getInt("USER_ID") ?: 0
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_arch_swipe_layout_in_back)
            .setOnClickListener { onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Null values are ignored. That matters because the observer itself posts null to reset
        // the entry, and acting on it would start another reload. A real event reloads the staff
        // info with a loading indicator, then updates the header and title. Finally it posts an
        // EventRefreshUserList through the same check-or-create registry pattern.
        val userInfoObserver = LiveDataObserver<EventRefreshUserInfo?> { event ->
            if (event != null) {
                viewModel.getInfo(
                    Observer(
                        fail = {
                            onLoadFinished()
                            false
                        },
                        loading = {
                            showLoading(null, false)
                        },
                        success = {
                            onLoadFinished()
                            adapter.staffInfo = it
                            binding.topBar.setTitle(it?.farm_nickname)
                            val refreshList = EventRefreshUserList()
                            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshUserList::class.java)) {
                                (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserList::class.java] as MutableLiveData<EventRefreshUserList?>?)
                                    ?.postValue(refreshList)
                            } else {
                                val data = MutableLiveData<EventRefreshUserList?>()
                                data.value = refreshList
                                LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserList::class.java] = data
                            }
                        }
                    )
                )
                // reset the event so it is not delivered again
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshUserInfo::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserInfo::class.java] as MutableLiveData<EventRefreshUserInfo?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshUserInfo?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserInfo::class.java] = data
                }
            }
        }
        // The observer is tied to this fragment's lifecycle, and the entry is reused if it already
        // exists. When the fragment becomes active, LiveData delivers the value already stored in
        // the entry. So an event posted while this screen was hidden still causes exactly one
        // reload, after which the reset to null stops it from firing again.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshUserInfo::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserInfo::class.java] as MutableLiveData<EventRefreshUserInfo?>?)
                ?.observe(this, userInfoObserver)
        } else {
            val data = MutableLiveData<EventRefreshUserInfo?>()
            data.observe(this, userInfoObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserInfo::class.java] = data
        }
        val userPlanObserver = LiveDataObserver<EventRefreshUserPlan?> { event ->
            if (event != null) {
                // The page is reset to 1 so that the refresh starts from the first page, as
                // loadData does, rather than continuing from a later page reached by paging.
                viewModel.page = 1
                viewModel.getPlans(
                    Observer(
                        fail = {
                            onLoadFinished()
                            false
                        },
                        loading = {
                            showLoading(null, false)
                        },
                        success = {
                            onLoadFinished()
                            adapter.p0(it)
                        }
                    )
                )
                // reset the event so it is not delivered again
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshUserPlan::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserPlan::class.java] as MutableLiveData<EventRefreshUserPlan?>?)
                        ?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshUserPlan?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserPlan::class.java] = data
                }
            }
        }
        // Same registration as the user-info entry, with the same null-reset behaviour, but for
        // plan-refresh events.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshUserPlan::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserPlan::class.java] as MutableLiveData<EventRefreshUserPlan?>?)
                ?.observe(this, userPlanObserver)
        } else {
            val data = MutableLiveData<EventRefreshUserPlan?>()
            data.observe(this, userPlanObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshUserPlan::class.java] = data
        }
    }

    override fun onReceiveArguments(arguments: Bundle?) {}

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // Ends the Umeng page record opened in onResume. Both calls use the class's simple name so
        // that the start and end records pair up.
        MobclickAgent.onPageEnd(NBIStaffDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIStaffDetailFragment::class.java.simpleName)
    }

    /**
     * Starts the info request and the first-page plan request independently, with the page reset
     * to 1 first. Only the plan request shows the loading indicator and clears it. The info
     * request fills the header and title quietly when it succeeds.
     */
    override fun loadData() {
        viewModel.page = 1
        viewModel.getInfo(
            Observer(
                fail = {
                    false
                },
                loading = {
                },
                success = {
                    adapter.staffInfo = it
                    binding.topBar.setTitle(it?.farm_nickname)
                }
            )
        )
        viewModel.getPlans(
            Observer(
                fail = {
                    onLoadFinished()
                    false
                },
                loading = {
                    showLoading(null, false)
                },
                success = {
                    onLoadFinished()
                    adapter.p0(it)
                }
            )
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        adapter.I()
    }
}
