/*
 * Home tab holding the farm's extra sections. initView labels eight menu rows, gives each one a
 * Tap that opens its page for a result, and binds MoreViewModel to the layout. loadData asks the
 * view model for the task total, and the layout reads the view model directly. The tab reloads
 * whenever an EventReceivePlan arrives. onResume and onPause report when the page starts and ends
 * to the analytics agent.
 */
package com.alvatec.farmuser.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.EventReceivePlan
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.home.MoreViewModel
import com.alvatec.farmuser.databinding.FragmentHomeMoreBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.device.NBIDeviceListFragment
import com.alvatec.farmuser.ui.fragment.machine.NBIManageMachineListFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIPersonalSettingFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestManageFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIRepositoryFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIStaffFragment
import com.alvatec.farmuser.ui.fragment.video.NBIVideoListFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home tab 4, More: the user and farm, today's task count, and the way to the warehouse, harvests, staff,
 * machines, cameras, all devices, the quick-add menu and the personal settings.
 */
class NBIHomeMoreFragment : NBIBaseFragment() {

    private val viewModel by viewModel<MoreViewModel>()

    /**
     * Set in onCreateView, and every other member reads it, so onCreateView has to run before any
     * of them.
     */
    var binding by newAutoClearedValue<FragmentHomeMoreBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_home_more, null, false)
        return binding.root
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.tab_home_more)
        // Each row gets only its icon and title here. The click handlers are bound separately,
        // through the Tap variables below.
        binding.itemRepository.setIcon(R.mipmap.icon_add_repository).setTitle(R.string.repository_title_all_repository)
        binding.itemHarvest.setIcon(R.mipmap.icon_add_harvest).setTitle(R.string.harvest_pager_manage)
        binding.itemStaff.setIcon(R.mipmap.icon_farm_worker).setTitle(R.string.staff_page_title_my_staff)
        binding.itemMachine.setIcon(R.mipmap.icon_mission_machine).setTitle(R.string.repository_pager_title_machine_list)
        binding.itemVideo.setIcon(R.mipmap.empty_picture).setTitle(R.string.live_video)
        binding.itemDevice.setIcon(R.mipmap.icon_add_device).setTitle(R.string.repository_pager_title_device_list)
        binding.itemAddBtns.setIcon(R.mipmap.icon_common_add).setTitle(R.string.more_item_quick_add)
        binding.itemSetting.setIcon(R.mipmap.icon_home_mine).setTitle(R.string.personal_setting_page_title)

        // Every entry is opened with startFragmentForResult, but this class does not override
        // onFragmentResult.
        binding.repositoryTap = Tap { startFragmentForResult(NBIRepositoryFragment()) }
        binding.harvestTap = Tap { startFragmentForResult(NBIHarvestManageFragment()) }
        binding.memberTap = Tap { startFragmentForResult(NBIStaffFragment()) }
        binding.machineTap = Tap { startFragmentForResult(NBIManageMachineListFragment()) }
        binding.videoTap = Tap { startFragmentForResult(NBIVideoListFragment()) }
        binding.deviceTap = Tap { startFragmentForResult(NBIDeviceListFragment()) }
        binding.addTap = Tap { startFragmentForResult(NBIAddBtnsFragment()) }
        binding.infoTap = Tap { startFragmentForResult(NBIPersonalSettingFragment()) }
        // Setting lifecycleOwner lets the binding observe the view model's LiveData and refresh
        // the bound views when it changes.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // HomeFragment posts EventReceivePlan each time this tab is selected.
        LiveDataRegistry.INSTANCE.listen<EventReceivePlan>(this) {
            // Each event triggers one reload. Resetting it right after means the next reload needs
            // a new post.
            loadData()
            LiveDataRegistry.INSTANCE.reset(EventReceivePlan::class.java)
        }
    }

    override fun loadData() {
        // The Observer has empty callbacks, so nothing here reacts to the result. Only what the
        // view model holds for the bound layout changes.
        viewModel.getPlanTotal(Observer { })
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd here and onPageStart in onResume use the same simple class name, so each
        // visible stretch is reported as one page span.
        MobclickAgent.onPageEnd(NBIHomeMoreFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIHomeMoreFragment::class.java.simpleName)
    }
}
