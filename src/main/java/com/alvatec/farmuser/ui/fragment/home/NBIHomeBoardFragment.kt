/*
 * Builds the home board screen: a grid of quick-action shortcuts above a row of board tabs, each
 * tab backed by a child fragment. Tabs and their fragments are rebuilt by populateTabs from the
 * list that loadBoardList fetches through the view model. The tabFragments map and currentFragment
 * are shared by populateTabs, showTabFragment, checkNeedUpdateTab and refreshTabByBoardId.
 * Registry events, base-class events and the refresh tap all lead back to loadBoardList. Board
 * refreshes that arrive while their tab is hidden are held in the view model until that tab is
 * shown.
 */
package com.alvatec.farmuser.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import cn.melsalin.adapter.MultiTypeAdapter
import com.google.android.material.tabs.TabItem
import com.google.android.material.tabs.TabLayout
import com.alvatec.farmuser.databinding.FragmentHomeBoardBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventRefreshBoard
import com.alvatec.farmuser.data.EventRefreshBoardList2
import com.alvatec.farmuser.data.EventRefreshHomeBoard
import com.alvatec.farmuser.data.EventRefreshHomeBoardQuickChannel
import com.alvatec.farmuser.data.EventUpdateFarming
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.home.BoardViewModel
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.EventBoardRefresh
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.board.DeviceBoardFragment
import com.alvatec.farmuser.ui.fragment.board.NBIBoardFragment
import com.alvatec.farmuser.ui.fragment.board.NBIMyBoardListFragment
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateGreenhouseFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectFarmFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.quickchannel.QuickChannelFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.yalantis.ucrop.R as UCropR
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIHomeBoardFragment : NBIBaseFragment() {

    private var drawableHandler: DrawableHandler? = null
    /**
     * Set on the first visible hint and never reset, so loadData does nothing until the fragment
     * has been shown to the user at least once.
     */
    private var hasBeenVisible = false
    var binding: FragmentHomeBoardBinding by newAutoClearedValue(this)
    private var currentFragment: NBIBaseFragment? = null
    /**
     * Maps a tab key (the device board title or a board name) to that tab's fragment.
     * showTabFragment looks fragments up by this key, and populateTabs rebuilds the map on every
     * load.
     */
    private val tabFragments = HashMap<String, NBIBaseFragment>()
    /**
     * Created once per home fragment and reused across rebuilds. populateTabs never removes it, so
     * it stays attached while the board fragments are replaced.
     */
    private val deviceBoardFragment = DeviceBoardFragment()

    /**
     * Shortcut clicks are dispatched on the numeric type of an ItemQuickChannel; other item
     * classes and unlisted type numbers open nothing.
     */
    private val quickAdapter = MultiTypeAdapter().apply {
        u0 { _, position ->
            val item = U(position)
            when (item) {
                is ItemQuickChannel -> {
                    // the channel type decides which page is opened
                    when (item.type) {
                        0 -> {
                            startFragmentForResult(QuickChannelFragment())
                        }
                        9 -> {
                            startFragmentForResult(NBIAddDeviceFragment())
                        }
                        8 -> {
                            startFragmentForResult(NBICreateGreenhouseFragment())
                        }
                        // Types 3 and 4 open the same repository screen and differ only in
                        // IN_OUT_HOUSE_TYPE, which is 1 for type 3 and 0 for type 4.
                        3 -> {
                            startFragmentForResult(NBIInPutRepositoryFragment().apply {
                                arguments = bundleOf("IN_OUT_HOUSE_TYPE" to 1)
                            })
                        }
                        4 -> {
                            startFragmentForResult(NBIInPutRepositoryFragment().apply {
                                arguments = bundleOf("IN_OUT_HOUSE_TYPE" to 0)
                            })
                        }
                        // Types 1 and 7 open mission creation with farming type 8 and 9
                        // respectively; types 10 and 11 below pass those same values and add the
                        // item's id and name.
                        1 -> {
                            startFragmentForResult(CreateMissionFragment().apply {
                                arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 8)
                            })
                        }
                        7 -> {
                            startFragmentForResult(CreateMissionFragment().apply {
                                arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 9)
                            })
                        }
                        10 -> {
                            startFragmentForResult(CreateMissionFragment().apply {
                                arguments = bundleOf(
                                    "FRAGMENT_KEY_MISSION_FARMING_TYPE" to 8,
                                    "FRAGMENT_KEY_MISSION_FARMING_ID" to item.id,
                                    "FRAGMENT_KEY_MISSION_FARMING_NAME" to item.name
                                )
                            })
                        }
                        11 -> {
                            startFragmentForResult(CreateMissionFragment().apply {
                                arguments = bundleOf(
                                    "FRAGMENT_KEY_MISSION_FARMING_TYPE" to 9,
                                    "FRAGMENT_KEY_MISSION_FARMING_ID" to item.id,
                                    "FRAGMENT_KEY_MISSION_FARMING_NAME" to item.name
                                )
                            })
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }
    private val boardViewModel: BoardViewModel by viewModel()

    fun attachDrawableHandler(drawable: DrawableHandler) {
        drawableHandler = drawable
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed above.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_home_board,
            null,
            false
        )
        return binding.root
    }

    /**
     * Builds the custom tab view from item_board_layout with the given label; a null label leaves
     * the text empty.
     */
    private fun createTabView(text: String?): View {
        return LayoutInflater.from(context).inflate(R.layout.item_board_layout, null).apply {
            findViewById<TextView>(R.id.tv_name).text = text
        }
    }

    override fun initView() {

        binding.scanTap = Tap {
            openActivity(NBIScanActivity::class.java, bundleOf("FRAGMENT_FROM" to "FRAGMENT_QUICK_ADD"))
        }

        binding.farmTap = Tap {
            startFragmentForResult(NBISelectFarmFragment(true))
        }

        binding.boardTap = Tap {
            startFragmentForResult(NBIMyBoardListFragment())
        }

        // Four shortcut columns per row.
        binding.quickList.layoutManager = GridLayoutManager(context, 4)
        binding.quickList.adapter = quickAdapter

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Calls checkNeedUpdateTab after switching fragments, so a refresh that was held back
            // while its board was hidden runs once that board becomes current.
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTabFragment(tab.position.toString())
                checkNeedUpdateTab()
            }
        })

        binding.refreshTap = Tap {
            loadData()
        }

        // Starts with only the device board tab until loadBoardList delivers the user's boards.
        populateTabs(null)
        LiveDataRegistry.INSTANCE.listen<EventRefreshHomeBoardQuickChannel>(this, true) {
            updateQuickChannel()
        }
        LiveDataRegistry.INSTANCE.listen<EventRefreshHomeBoard>(this, true) {
            loadBoardList()
        }
        // Records the board name to refresh; checkNeedUpdateTab refreshes it now only if it is the
        // shown tab, otherwise the name stays pending.
        LiveDataRegistry.INSTANCE.listen<EventRefreshBoard>(this, true) {
            boardViewModel.needUpdateTab = it.name
            checkNeedUpdateTab()
        }
        LiveDataRegistry.INSTANCE.listen<EventRefreshBoardList2>(this, true) {
            refreshTabByBoardId(it.boardId, it.boardName)
        }
        LiveDataRegistry.INSTANCE.listen<EventUpdateFarming>(this, true) { _ ->
            loadBoardList()
        }
        // A null user sets the title text to null.
        Cache.dynamicUser.observe(viewLifecycleOwner, {
            binding.tvTitle.text = it?.farm_name
        })
        boardViewModel.data.observe(viewLifecycleOwner, {
            quickAdapter.p0(it)
        })
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    /**
     * Only non-silent EventBoardRefresh events reload, and that reload is still gated by
     * hasBeenVisible in loadData.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is EventBoardRefresh -> {
                if (!event.silent) {
                    loadData()
                }
            }
        }
    }

    /**
     * initChannel runs before the board request. Of the three callbacks, the first ends loading
     * and returns false, the second calls showLoading, and the third ends loading and rebuilds the
     * tabs from the returned list.
     */
    private fun loadBoardList() {
        boardViewModel.initChannel()
        boardViewModel.getUserBoardList(Observer({
            onLoadFinished()
            false
        }, {
            showLoading(null, false)
        }, {
            onLoadFinished()
            populateTabs(it)
        }))
    }

    private fun updateQuickChannel() {
        boardViewModel.updateChannel()
    }

    /**
     * The listener goes on the custom view's parent, so a tap anywhere on the tab selects it and
     * shows the fragment stored under key.
     */
    private fun setTabClickListener(tab: TabLayout.Tab?, key: String?) {
        tab?.customView?.let {
            (it.parent as View).setOnClickListener(TabClickListener(tab, this@NBIHomeBoardFragment,
                    key))
        }
    }

    /**
     * Runs one transaction over every entry: the fragment whose key matches is shown, or added to
     * the container on first use, and becomes currentFragment, while every other added fragment is
     * hidden. If no key matches, all added fragments are hidden and currentFragment keeps its old
     * value.
     */
    private fun showTabFragment(key: String?) {
        val transaction = childFragmentManager.beginTransaction()
        for ((k, fragment) in tabFragments) {
            logDebug("($k,$fragment)")
            if (k == key) {
                if (fragment.isAdded) {
                    transaction.show(fragment)
                } else {
                    transaction.add(UCropR.id.container, fragment, k)
                }
                currentFragment = fragment
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved;
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Matches on the BOARD_ID argument set by populateTabs; the first match is refreshed if it
     * implements BoardRefreshable.
     */
    private fun refreshTabByBoardId(boardId: Int, boardName: String?) {
        val target = tabFragments.values.firstOrNull { fragment ->
            fragment.arguments?.getInt("BOARD_ID") == boardId
        }
        if (target is BoardRefreshable) {
            target.refresh()
        }
    }

    /**
     * Both branches drop every board fragment but keep the device board as tab 0 and show it. The
     * non-empty branch then adds board tabs at positions 1..n, so for tabs [A, B] the layout holds
     * device, A, B and the map holds three entries.
     */
    private fun populateTabs(tabs: List<BoardTab>?) {
        val deviceDashboardName = getString(R.string.device_board)
        // An empty or failed list leaves only the device board tab.
        if (tabs.isNullOrEmpty()) {
            binding.loading = true
            if (tabFragments.isNotEmpty()) {
                val transaction = childFragmentManager.beginTransaction()
                tabFragments.values.forEach {
                    if (it != deviceBoardFragment) {
                        transaction.remove(it)
                    }
                }
                transaction.commitAllowingStateLoss()
                tabFragments.clear()
            }
            // The device board is put back after clear(), so the map never stays empty once this
            // method has run.
            tabFragments[deviceDashboardName] = deviceBoardFragment
            binding.showEmpty = false
            binding.showContent = false
            binding.tabLayout.removeAllTabs()
            TabItem(context).apply {
                binding.tabLayout.addView(this)
                // The tab just added is assumed to be at index 0 because removeAllTabs ran before
                // it.
                binding.tabLayout.getTabAt(0)?.customView = createTabView(deviceDashboardName)
                setTabClickListener(binding.tabLayout.getTabAt(0), deviceDashboardName)
            }
            showTabFragment(deviceDashboardName)
            return
        }
        binding.loading = true
        if (tabFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            tabFragments.values.forEach {
                if (it != deviceBoardFragment) {
                    transaction.remove(it)
                }
            }
            transaction.commitAllowingStateLoss()
            tabFragments.clear()
        }
        binding.showEmpty = false
        binding.showContent = false
        binding.tabLayout.removeAllTabs()
        tabFragments[deviceDashboardName] = deviceBoardFragment
        TabItem(context).apply {
            binding.tabLayout.addView(this)
            binding.tabLayout.getTabAt(0)?.customView = createTabView(deviceDashboardName)
            setTabClickListener(binding.tabLayout.getTabAt(0), deviceDashboardName)
        }
        // Tab index is index + 1 because position 0 already holds the device board.
        tabs.forEachIndexed { index, tab ->
            TabItem(context).apply {
                binding.tabLayout.addView(this)
                binding.tabLayout.getTabAt(index + 1)?.customView = createTabView(tab.name)
                setTabClickListener(binding.tabLayout.getTabAt(index + 1), tab.name)
            }
            // A null board name is stored under "", and boards sharing a name overwrite each other
            // in the map, so only the last one gets a fragment.
            tabFragments[tab.name ?: ""] = NBIBoardFragment().apply {
                arguments = bundleOf(
                    "BOARD_ID" to tab.board_id,
                    "BOARD_NAME" to tab.name
                )
            }
        }
        // After a rebuild the device board is always the tab shown, whatever was shown before.
        showTabFragment(deviceDashboardName)
    }

    /**
     *  prevent the tab doesnt refresh when it be invisible
     */
    private fun checkNeedUpdateTab() {
        // Holds the name of a board waiting for refresh; empty or null means nothing is pending.
        val key = boardViewModel.needUpdateTab
        if (key.isNullOrEmpty()) {
            return
        }
        val fragment = tabFragments[key]
        // Refreshes only the tab in view, then clears the pending name. A hidden or unknown name
        // keeps it pending until this runs again.
        if (fragment != null && fragment == currentFragment) {
            val target = fragment
            if (target is BoardRefreshable) {
                target.refresh()
            }
            boardViewModel.needUpdateTab = ""
        }
    }

    override fun isLazyLoadEnabled(): Boolean = false

    /**
     * Flips hasBeenVisible once before delegating to the base class, so a later hidden hint never
     * turns it back off.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && !hasBeenVisible) {
            hasBeenVisible = true
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun loadData() {
        if (!hasBeenVisible) {
            return
        }
        loadBoardList()
    }

    /**
     * Holds the host fragment so a tap can call its private showTabFragment with this tab's key
     * after selecting the tab.
     */
    private class TabClickListener internal constructor(
        private val tab: TabLayout.Tab,
        private val fragment: NBIHomeBoardFragment,
        private val key: String?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            tab.select()
            fragment.showTabFragment(key)
        }
    }

    interface DrawableHandler

    /**
     * Tab fragments that implement this are refreshed both by board-id events and by pending name
     * refreshes.
     */
    interface BoardRefreshable {

        fun refresh()

    }
}
