/*
 * Shows a list of greenhouses and their sub-greenhouses for the user to pick, in single or
 * multiple selection mode as set by the fragment arguments. Taps on rows go to the adapter's click
 * handler, which flips checked or expanded state on the rows. The adapter reports the checked set
 * back through a callback into the view model's selected value. The confirm tap publishes that
 * selection as an EventSubGreenHouse in the shared LiveDataRegistry cache and leaves the page.
 * Both the first load and pull-to-refresh fetch rows through getGreenhouseList.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel
import com.alvatec.farmuser.databinding.FragmentSelectGreenBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.SubGreenHouseAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectGreenFragment: NBIBaseFragment() {

    /**
     * Assigned in onCreateView; initView and the load callbacks read it afterwards.
     */
    var binding : FragmentSelectGreenBinding by newAutoClearedValue()
    /**
     * Koin's viewModel delegate is lazy, so the adapter callbacks below resolve it on first use
     * rather than when the adapter is built.
     */
    private val viewModelLazy by viewModel<SelectGreenViewModel>()
    private val adapter = SubGreenHouseAdapter().apply {
        // 选择监听
        setOnCheckedHousesChanged {
            // The confirm tap reads this value.
            viewModelLazy.selected.value = it
        }
        // 点击监听
        o0 { view, position->
            when (val item = N(position)) {
                is GreenHouse -> {
                    // In single mode, or on a tap of the expand icon, a GreenHouse row only
                    // toggles expansion. The early return skips notifyCheckedHouses because no
                    // check state changed.
                    if (item.single || view.id == R.id.nbi_widget_id_expand_icon) {
                        if (item.expandable) {
                            collapse(position)
                        } else {
                            expand(position)
                        }
                        return@o0
                    }
                    // A null result from setChecked means nothing else is passed on. A result of 0
                    // passes only this row to F. Otherwise O gets one more than the result, so 3
                    // gives a count of 4 starting at this row.
                    item.setChecked(!item.isChecked())?.run {
                        logDebug("需要更新子地块：${this}")
                        if (this == 0) {
                            this@apply.F(position)
                        } else {
                            this@apply.O(position, this + 1)
                        }
                    }
                }
                is SubGreenHouse -> {
                    // The new state is worked out once, before the two modes split.
                    val newStatus = !item.checked
                    // Single mode hands the row to toggleHouse and returns early, so
                    // notifyCheckedHouses at the end of the handler is not called from here.
                    if (viewModelLazy.single) {
                        item.checked = newStatus
                        run {
                            toggleHouse(item, position)
                        }
                        return@o0
                    } else {
                        item.checked = newStatus
                        run {
                            // A result of -1 means no parent was found, and then only the tapped
                            // row is passed to F.
                            val foundParentIdx = findParentIndex(item, position)
                            if (foundParentIdx != -1)
                                this@apply.F(foundParentIdx)
                            this@apply.F(position)
                        }
                    }
                }
                else -> return@o0
            }

            // 通知选择更新
            notifyCheckedHouses()
        }
    }

    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), R.layout.fragment_select_green, null, false)
        return binding.root
    }

    override fun initView() {
        // When no arguments are present, the defaults are allGreen true, notIncludeEmptyChild
        // false, initSelected null and multiple selection.
        viewModelLazy.allGreen = arguments?.getBoolean("KEY_MISSION_ALL_GREEN", true) ?: true
        viewModelLazy.notIncludeEmptyChild = arguments?.getBoolean("KEY_MISSION_GREEN_NOT_INCLUDE_EMPTY_CHILD", false) ?: false
        viewModelLazy.initSelected = arguments?.getIntArray("KEY_MISSION_GREEN_LIST")

        // 是否单选模式
        viewModelLazy.single = arguments?.getBoolean("SINGLE_SELECTION", false) ?: false

        // 标题
        binding.topBar.setTitle(
            if (viewModelLazy.single) {
                R.string.harvest_detail_title_plot
            } else {
                R.string.mission_page_title_select_green
            }
        )

        binding.topBar.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.qmui_list_item_bg_with_border_bottom))

        // 取消
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                onBackPressed()
            }

        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter

        // The adapter gets the same single flag that the click handler checks through the view
        // model.
        adapter.setSubMode(viewModelLazy.single)
        (binding.list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        binding.tap = Tap {
            // No selection yet still sends an event, holding an empty list.
            val selectedGreenId = (viewModelLazy.selected.value ?: emptyList())
            val value = EventSubGreenHouse(selectedGreenId)
            // An existing cached LiveData receives the event through postValue, which is
            // asynchronous. Otherwise a new LiveData is created with the value set directly, so
            // observers that attach later still read it.
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventSubGreenHouse::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventSubGreenHouse::class.java] as MutableLiveData<EventSubGreenHouse>?)
                    ?.postValue(value)
            } else {
                LiveDataRegistry.INSTANCE.liveDataCache[EventSubGreenHouse::class.java] = MutableLiveData<EventSubGreenHouse>().apply {
                    this.value = value
                }
            }

            onBackPressed()
        }

        binding.refresh.setOnRefreshListener {
            // Refresh passes false where loadData passes true. The first lambda stops the spinner
            // and returns false. The second starts it. The third stops it, gives the rows to m0,
            // then calls notifyCheckedHouses.
            viewModelLazy.getGreenhouseList(false, Observer({
                binding.refresh.isRefreshing = false

                false
            }, {
                binding.refresh.isRefreshing = true
            }, {
                binding.refresh.isRefreshing = false
                adapter.m0(it)
                adapter.notifyCheckedHouses()
            }))
        }

        binding.viewModel = viewModelLazy
        // Needed so LiveData used in the layout's binding expressions updates the views.
        binding.lifecycleOwner = this
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, under the same simple class name.
        MobclickAgent.onPageStart(NBISelectGreenFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBISelectGreenFragment::class.java.simpleName)
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    override fun isLazyLoad() = false

    override fun loadData() {
        // Same callbacks as pull-to-refresh, differing only in the first argument.
        viewModelLazy.getGreenhouseList(true, Observer({
            binding.refresh.isRefreshing = false
            false
        }, {
            binding.refresh.isRefreshing = true
        }, {
            binding.refresh.isRefreshing = false
            adapter.m0(it)
            adapter.notifyCheckedHouses()
        }))
    }


}
