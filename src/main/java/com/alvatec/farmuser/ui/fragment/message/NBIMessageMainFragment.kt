package com.alvatec.farmuser.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.EventRefreshMainMsg
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.message.MessageViewModel
import com.alvatec.farmuser.databinding.FragmentHomeMessageBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.NBIMoreItemView
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Home tab 2, the message centre: farming-task and alarm messages (each with its unread count from the
 * overview) and the farm notices.
 */
class NBIMessageMainFragment : NBIBaseFragment() {

    private val viewModel by viewModel<MessageViewModel>()

    var binding by newAutoClearedValue<FragmentHomeMessageBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_home_message, null, false)
        return binding.root
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.tab_home_message)
        binding.itemMission.setIcon(R.mipmap.icon_add_create_plan).setTitle(R.string.message_title_mission)
        binding.itemAlarm.setIcon(R.mipmap.icon_monitor_setting).setTitle(R.string.message_title_alert)
        binding.itemNotice.setIcon(R.mipmap.icon_add_create_notice).setTitle(R.string.message_title_notice_farm)
        // The message lists take MSG_TYPE 0 for farming tasks and 1 for alarms.
        binding.missionTap = Tap { startFragmentForResult(NBIMissionMessageFragment().apply { arguments = bundleOf("MSG_TYPE" to 0) }) }
        binding.alarmTap = Tap { startFragmentForResult(NBIMissionMessageFragment().apply { arguments = bundleOf("MSG_TYPE" to 1) }) }
        binding.systemTap = Tap { startFragmentForResult(NBINoticeMsgFragment()) }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Posted when this tab is selected and when messages are marked read.
        LiveDataRegistry.INSTANCE.listen<EventRefreshMainMsg>(this) {
            loadData()
            LiveDataRegistry.INSTANCE.reset(EventRefreshMainMsg::class.java)
        }
    }

    override fun loadData() {
        viewModel.overview(Observer { list ->
            list?.forEach {
                when (it.msg_type) {
                    3 -> showUnread(binding.itemMission, it.unread)
                    1 -> showUnread(binding.itemAlarm, it.unread)
                }
            }
        })
    }

    private fun showUnread(item: NBIMoreItemView, unread: Int) {
        if (unread > 0) item.setRedDot(unread) else item.hideRedDot()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIMessageMainFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIMessageMainFragment::class.java.simpleName)
    }
}
