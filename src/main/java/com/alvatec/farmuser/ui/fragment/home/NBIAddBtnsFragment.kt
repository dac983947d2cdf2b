/*
 * Shows a three-column grid of quick-add buttons, whose set depends on Cache.isPersonalVersion and
 * the user's auth flags, and opens the matching creation screen or the scan activity when one is
 * tapped. onViewReady builds the ButtonItem list and hands it to the adapter, and
 * ButtonClickListener maps each item's extra resource id to a target. initView also wires three
 * quick-add channels in the LiveDataRegistry cache, keyed by event class. Each one turns a quick
 * event into its regular create event, opens the same screen the button would, then posts null
 * back to the quick key. The observers are bound to this fragment's lifecycle and skip null
 * values, so clearing a key opens nothing.
 */
package com.alvatec.farmuser.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alvatec.farmuser.databinding.FragmentHomeAddBtnsBinding
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventCreateHarvest
import com.alvatec.farmuser.data.EventCreatePlan
import com.alvatec.farmuser.data.EventQRCodeResult
import com.alvatec.farmuser.data.EventQuickCreateHarvest
import com.alvatec.farmuser.data.EventQuickCreatePlan
import com.alvatec.farmuser.data.EventQuickQRCodeResult
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.adapter.AddButtonAdapter
import com.alvatec.farmuser.ui.adapter.AddButtonAdapter.ButtonItem
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateGreenhouseFragment
import com.alvatec.farmuser.ui.fragment.message.NBINoticeMsgFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIAddHarvestFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.umeng.analytics.MobclickAgent
import com.qmuiteam.qmui.arch.QMUIFragment
import xyz.zpayh.adapter.OnItemClickListener

class NBIAddBtnsFragment : NBIBaseFragment() {

    /**
     * Built once per fragment instance, before any view exists. The listener holds both this
     * adapter and the fragment so that on each click it can read the tapped item back from the
     * adapter by position.
     */
    private val adapter = AddButtonAdapter().apply {
        setOnItemClickListener(ButtonClickListener(this, this@NBIAddBtnsFragment))
    }

    /**
     * initView reads this binding, so onCreateView must have assigned it before initView runs.
     */
    var binding: FragmentHomeAddBtnsBinding by newAutoClearedValue(this)

    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, so the root is not attached here; it is
        // returned as the fragment's view.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_home_add_btns,
            null,
            false
        )
        return binding.root
    }

    /**
     * Uses the scale animation for this page's transitions.
     */
    override fun onFetchTransitionConfig(): QMUIFragment.TransitionConfig {
        return QMUIFragment.SCALE_TRANSITION_CONFIG
    }

    /**
     * Only defers to the base handling; the Tap bound in initView also routes through here to
     * close the page.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun isPreloadEnabled(): Boolean {
        return true
    }

    override fun initView() {

        // Three columns: with seven buttons, for example, the rows hold 3, 3 and 1 items.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter
        // The layout's tap handler closes the page through onBackPressed.
        binding.tap = Tap {
            onBackPressed()
        }

        // Quick-add events are forwarded as the matching create event, the screen is opened and the quick event is cleared
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreatePlan::class.java)) {
            // Reuses the LiveData already registered for quick plans. LiveData hands its latest
            // value to a new observer once that observer is active, so a quick plan stored before
            // this page opened is handled here. The cast assumes only EventQuickCreatePlan values
            // are stored under this key.
            val mQuickePlan = LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] as MutableLiveData<Any?>?
            mQuickePlan?.observe(this, Observer {
                // Null is the cleared state written further down, so it passes through without
                // opening anything.
                it?.let {
                    val plan = it as EventQuickCreatePlan
                    // Only typeId and pipeId are carried over into the create event.
                    val planEvent = EventCreatePlan(plan.typeId, plan.pipeId)
                    // If a create-plan LiveData exists, the event goes out through post. Otherwise
                    // a new LiveData already holding the event is stored, so a later subscriber to
                    // EventCreatePlan still receives it.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreatePlan::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventCreatePlan::class.java] = data
                    }

                    // Farming type 8 is the same value the new-plan button passes, so a quick plan
                    // opens the same form as a tap on that button.
                    startFragmentForResult(CreateMissionFragment().apply {
                        arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 8)
                    })


                    // Clearing runs after the screen is started. postValue sets null
                    // asynchronously on the main thread, so a later observer of this key gets null
                    // instead of the old event. If the key is absent, a fresh LiveData holding
                    // null is stored instead.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreatePlan::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] = data
                    }
                }

            })
        } else {
            // No quick-plan LiveData exists yet, so one is created and observed with the same
            // handler as above. It is then registered under the key, so producers that post later
            // reach this instance.
            val mQuickePlan = MutableLiveData<Any?>()
            mQuickePlan.observe(this, Observer {
                it?.let {
                    val plan = it as EventQuickCreatePlan
                    val planEvent = EventCreatePlan(plan.typeId, plan.pipeId)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreatePlan::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventCreatePlan::class.java] = data
                    }

                    startFragmentForResult(CreateMissionFragment().apply {
                        arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 8)
                    })

                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreatePlan::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] = data
                    }
                }
            })
            // Registered only after observe is attached. Nothing else holds this instance before
            // this line, so no value can be missed.
            LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreatePlan::class.java] = mQuickePlan
        }

        // Quick harvest follows the same steps as quick plan. Only userId is carried into
        // EventCreateHarvest, and NBIAddHarvestFragment opens without arguments, as it does from
        // the harvest button.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreateHarvest::class.java)) {
            val mQuickHarvest =
                LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] as MutableLiveData<Any?>?
            mQuickHarvest?.observe(this, Observer {
                it?.let {
                    // Same cast assumption: only EventQuickCreateHarvest values are expected under
                    // this key.
                    val harvest = it as EventQuickCreateHarvest
                    val planEvent = EventCreateHarvest(harvest.userId)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreateHarvest::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventCreateHarvest::class.java] = data
                    }

                    startFragmentForResult(NBIAddHarvestFragment())


                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreateHarvest::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] = data
                    }
                }
            })
        } else {

            // Same fallback as for quick plans: create the LiveData, observe it, then register it
            // under EventQuickCreateHarvest.
            val mQuickHarvest = MutableLiveData<Any?>()

            mQuickHarvest.observe(this, Observer {
                it?.let {

                    val harvest = it as EventQuickCreateHarvest
                    val planEvent = EventCreateHarvest(harvest.userId)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventCreateHarvest::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventCreateHarvest::class.java] = data
                    }

                    startFragmentForResult(NBIAddHarvestFragment())

                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickCreateHarvest::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] = data
                    }
                }
            })
            LiveDataRegistry.INSTANCE.liveDataCache[EventQuickCreateHarvest::class.java] = mQuickHarvest
        }


        // Quick scan results carry only the scanned code into EventQRCodeResult and open
        // NBIAddDeviceFragment, the same screen as the new-machine button.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickQRCodeResult::class.java)) {
            val mQuickScan =
                LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] as MutableLiveData<Any?>?
            mQuickScan?.observe(this, Observer {
                it?.let {
                    // Same cast assumption: only EventQuickQRCodeResult values are expected under
                    // this key.
                    val scan = it as EventQuickQRCodeResult
                    val planEvent = EventQRCodeResult(scan.code)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = data
                    }

                    startFragmentForResult(NBIAddDeviceFragment())


                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickQRCodeResult::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] = data
                    }
                }
            })
        } else {
            // Created, observed and registered in the same order as the other two fallbacks.
            val mQuickScan = MutableLiveData<Any?>()
            mQuickScan.observe(this, Observer {
                it?.let {
                    val scan = it as EventQuickQRCodeResult
                    val planEvent = EventQRCodeResult(scan.code)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQRCodeResult::class.java)) {
                        LiveDataRegistry.INSTANCE.post(planEvent)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = planEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQRCodeResult::class.java] = data
                    }

                    startFragmentForResult(NBIAddDeviceFragment())


                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventQuickQRCodeResult::class.java)) {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java]?.postValue(null)
                    } else {
                        val data = MutableLiveData<Any?>()
                        data.value = null
                        LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] = data
                    }
                }
            })
            LiveDataRegistry.INSTANCE.liveDataCache[EventQuickQRCodeResult::class.java] = mQuickScan
        }
    }


    /**
     * No arguments are read; the page depends only on Cache and the registry.
     */
    override fun onReceiveArguments(bundle: Bundle?) {
    }

    /**
     * onPageEnd here and onPageStart in onResume bracket the time the page is visible under the
     * class's simple name, so both calls must pass the same string.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    /**
     * Not an override; it returns false to any caller that asks.
     */
    fun isTitleBarVisible(): Boolean {
        return false
    }

    /**
     * Nothing is fetched here; the button list comes from cached flags in onViewReady.
     */
    override fun loadData() {
    }

    override fun onViewReady() {
        // Each ButtonItem takes a label string, an icon and an id string resource. The click
        // listener uses only the id (extra) to pick a target, so the ids must stay distinct.
        val buttons = ArrayList<AddButtonAdapter.ButtonItem>()

        val scanButton = ButtonItem(
            R.string.tab_home_btns_scan,
            R.mipmap.icon_btns_scan,
            R.string.tab_home_btns_scan_id
        )

        val newPlotButton = ButtonItem(
            R.string.tab_home_btns_new_plot,
            R.mipmap.icon_add_create_plot,
            R.string.tab_home_btns_new_plot_id
        )

        val newMachineButton = ButtonItem(
            R.string.tab_home_btns_new_machine,
            R.mipmap.icon_add_device,
            R.string.tab_home_btns_new_machine_id
        )

        val newNoticeButton = ButtonItem(
            R.string.tab_home_btns_new_notice,
            R.mipmap.icon_add_create_notice,
            R.string.tab_home_btns_new_notice_id
        )

        val newPlanButton = ButtonItem(
            R.string.tab_home_btns_new_plan,
            R.mipmap.icon_add_create_plan,
            R.string.tab_home_btns_new_plan_id
        )

        // Shares the plot icon but has its own id, so it opens a farming-type-9 mission rather
        // than greenhouse creation.
        val newRecordButton = ButtonItem(
            R.string.tab_home_btns_new_record,
            R.mipmap.icon_add_create_plot,
            R.string.tab_home_btns_new_record_id
        )

        val newRepositoryButton = ButtonItem(
            R.string.tab_home_btns_new_repository,
            R.mipmap.icon_add_repository,
            R.string.tab_home_btns_new_repository_id
        )

        val newHarvestButton = ButtonItem(
            R.string.tab_home_btns_new_harvest,
            R.mipmap.icon_add_harvest,
            R.string.tab_home_btns_new_harvest_id
        )

        // Scan is added first, whatever the version or auth.
        buttons.add(scanButton)

        // Personal version: record and harvest, then repository only with the in/out auth, then
        // machine. For example, without that auth the grid shows scan, record, harvest and
        // machine, four items in rows of 3 and 1.
        if (Cache.isPersonalVersion) {
            buttons.apply {
                add(newRecordButton)
                add(newHarvestButton)
                if (Cache.hasAuth(Auth.AUTH_REPOSITORY_IN_OUT_REPOSITORY)) {
                    add(newRepositoryButton)
                }
                add(newMachineButton)
            }
        } else {
            // Other versions gate plan, harvest, repository and plot on their own auth flags.
            // Machine and notice are always added last, so the list holds 3 to 7 items: 3 with no
            // flags, 7 with all four.
            buttons.apply {
                if (Cache.hasAuth(Auth.AUTH_MISSION_CREATE)) {
                    add(newPlanButton)
                }

                if (Cache.hasAuth(Auth.AUTH_HARVEST_CREATE_HARVEST)) {
                    add(newHarvestButton)
                }

                if (Cache.hasAuth(Auth.AUTH_REPOSITORY_IN_OUT_REPOSITORY)) {
                    add(newRepositoryButton)
                }

                if (Cache.hasAuth(Auth.AUTH_MONITOR_CREATE_PLOT)) {
                    add(newPlotButton)
                }

                add(newMachineButton)
                add(newNoticeButton)
            }
        }

        // The order of the adds above is the order in which the list is handed to the adapter.
        adapter.setData(buttons)
    }

    /**
     * A nested rather than inner class, so it is given the adapter and the fragment explicitly.
     */
    private class ButtonClickListener(
        private val adapter: AddButtonAdapter,
        private val fragment: NBIAddBtnsFragment
    ) : OnItemClickListener {

        override fun onItemClick(view: View, position: Int) {
            // Nullable cast: if getData yields null for this position, the click does nothing.
            val itemWrapper = adapter.getData(position) as ButtonItem?
            itemWrapper?.let {
                // Dispatch is on the extra id, not the position, so the version and auth gating in
                // onViewReady, which shifts positions, does not change what each button opens.
                when (itemWrapper.extra) {
                    R.string.tab_home_btns_new_plot_id -> {
                        fragment.startFragmentForResult(NBICreateGreenhouseFragment())
                    }

                    R.string.tab_home_btns_new_machine_id -> {
                        fragment.startFragmentForResult(NBIAddDeviceFragment())
                    }

                    R.string.tab_home_btns_new_notice_id -> {
                        fragment.startFragmentForResult(NBINoticeMsgFragment())
                    }

                    // Plan and record both open CreateMissionFragment; only
                    // FRAGMENT_KEY_MISSION_FARMING_TYPE differs, 8 here and 9 for record.
                    R.string.tab_home_btns_new_plan_id -> {
                        fragment.startFragmentForResult(CreateMissionFragment().apply {
                            arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 8)
                        })
                    }

                    R.string.tab_home_btns_new_repository_id -> {
                        fragment.startFragmentForResult(NBIInPutRepositoryFragment())
                    }

                    // Type 9 is used only by the record button, which is added only in the
                    // personal version.
                    R.string.tab_home_btns_new_record_id -> {
                        fragment.startFragmentForResult(CreateMissionFragment().apply {
                            arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 9)
                        })
                    }
                    R.string.tab_home_btns_new_harvest_id -> {
                        fragment.startFragmentForResult(NBIAddHarvestFragment())
                    }

                    // Scan opens an activity rather than a fragment, with a bundle whose
                    // FRAGMENT_FROM is FRAGMENT_QUICK_ADD.
                    R.string.tab_home_btns_scan_id -> {
                        fragment.openActivity(
                            NBIScanActivity::class.java,
                            bundleOf("FRAGMENT_FROM" to "FRAGMENT_QUICK_ADD")
                        )
                    }
                    // Other extras open nothing.
                    else -> {}
                }
            }
        }
    }
}
