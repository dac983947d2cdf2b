/*
 * Shows a bottom sheet where the user picks several sub-greenhouses from a three-column grid and
 * publishes the choice as an EventSubGreenHouse. onCreateView inflates the binding;
 * onActivityCreated configures the view model, wires the buttons and list, and requests data;
 * onStart sizes the sheet and creates chooseBehavior. The adapter's listeners keep the selection
 * in viewModel.selected, and confirm reads it from there. Everything that touches binding must run
 * after onCreateView, and every chooseBehavior call does nothing until onStart has run.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.c
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.GreenHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SubGreenHouse
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.screenHeight
import com.alvatec.farmuser.data.viewmodel.mission.SelectGreenViewModel
import com.alvatec.farmuser.databinding.FragmentSelectPlotBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.GreenHouseAdapter2
import com.alvatec.farmuser.widget.bottomsheet.BottomSheetDialog
import com.alvatec.farmuser.widget.bottomsheet.ChooseBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class SelectPlotFragment : BottomSheetDialogFragment() {
    private val viewModel: SelectGreenViewModel by viewModel()
    var binding: FragmentSelectPlotBinding by newAutoClearedValue()
    private lateinit var layoutManager: LinearLayoutManager
    private var chooseBehavior: ChooseBehavior<FrameLayout>? = null
    /**
     * The adapter is built with the fragment, but its listeners read binding and viewModel only
     * when they fire, which is after the views exist.
     */
    private val plotAdapter = GreenHouseAdapter2().apply {
        setOnCheckedListener {
            viewModel.selected.value = it
            // An empty checked list shows the empty state; otherwise the title carries the count,
            // so three checked plots format the title with 3.
            if (it.isEmpty()) binding.setIsEmpty(true)
            else {
                binding.setIsEmpty(false)
                binding.setTitle(context?.resources?.getString(R.string.format_mission_title_selected, it.size))
            }
        }
        setOnPositionListener(this@SelectPlotFragment::onItemClick)
        setOnItemClickListener {v, p ->
            (N(p) as? SubGreenHouse)?.let {
                it.checked = !it.checked
                val hasPosition = findParentPosition(it, p)
                // findParentPosition gives -1 when no parent row is found, and then only the
                // tapped row is refreshed.
                if (hasPosition != -1) {
                    c.F(this, hasPosition, null, 2, null)
                    N(hasPosition) is GreenHouse
                }
                c.F(this, p, null, 2, null)
                notifyCheckedSubHouses()
            }
        }
    }

    private fun onItemClick(position: Int) {
        // Position changes need no handling here
    }

    private fun requestData() {
        viewModel.getGreenhouseList(Observer({ binding.setIsEmpty(true); false }, {}, {
            it?.isEmpty()
            binding.setIsEmpty(it.isNullOrEmpty())
            plotAdapter.m0(it)
            plotAdapter.notifyCheckedSubHouses()
        }))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These flags and initSelected are set before requestData runs at the end of this method,
        // so the request already sees them.
        viewModel.allGreen = true
        viewModel.notIncludeEmptyChild = true
        // Null when the argument bundle or the key is absent.
        viewModel.initSelected = arguments?.getIntArray("KEY_MISSION_GREEN_LIST")
        viewModel.single = false
        // Cancel and confirm both end with the same setState(5) call on chooseBehavior.
        binding.setCancel(Tap { chooseBehavior?.setState(5) })
        binding.setConfirm(Tap {
            val event = EventSubGreenHouse(viewModel.selected.value ?: listOf())
            val registry = LiveDataRegistry.INSTANCE
            // An existing cached LiveData gets the event through postValue; otherwise a new one is
            // created holding the event, so an observer that registers later still receives it.
            if (registry.liveDataCache.containsKey(EventSubGreenHouse::class.java)) {
                (registry.liveDataCache[EventSubGreenHouse::class.java] as MutableLiveData<EventSubGreenHouse>?)?.postValue(event)
            } else {
                val data = MutableLiveData<EventSubGreenHouse>()
                data.value = event
                registry.liveDataCache[EventSubGreenHouse::class.java] = data
            }
            chooseBehavior?.setState(5)
        })
        // GridLayoutManager is a LinearLayoutManager, so the field accepts it and
        // findFirstVisibleItemPosition works on it.
        layoutManager = GridLayoutManager(context, 3)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = plotAdapter
        binding.list.addOnScrollListener(GreenHouseAdapter2.GreenHouseScrollListener(plotAdapter))
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A pending scroll is used once: the flag is cleared first, so later scroll
                // callbacks skip this block.
                if (pendingScroll) {
                    pendingScroll = false
                    // Converts the adapter position to a child index; with targetPosition 10 and
                    // first visible 7, child 3 is used, and an index outside the attached children
                    // ends the handling.
                    val currentPosition = targetPosition - layoutManager.findFirstVisibleItemPosition()
                    if (currentPosition < 0 || currentPosition >= binding.list.childCount) return
                    val targetView = binding.list.getChildAt(currentPosition)
                    val top = targetView.top
                    // Scrolls by the child's top offset, delayed by 16 ms rather than done inside
                    // the current scroll callback.
                    binding.root.postDelayed({ binding.list.smoothScrollBy(0, top) }, 16)
                }
            }
        })
        binding.list.addOnItemTouchListener(BehaviorTouchListener(binding, this))
        requestData()
    }

    var pendingScroll = false
    var targetPosition = -1
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The library's own BottomSheetDialog is used with the style whenever a context exists.
        context?.let { return BottomSheetDialog(it, R.style.bottom_dialog_style) }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_plot, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog : BottomSheetDialog? = dialog as BottomSheetDialog?
        if (dialog != null) {
            val bottomSheet: FrameLayout? = dialog.delegate.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val layoutParams = bottomSheet.layoutParams
                (layoutParams as CoordinatorLayout.LayoutParams).height = screenHeight * 3 / 4
                chooseBehavior = ChooseBehavior.from(bottomSheet)
                chooseBehavior?.setState(-1)
            }
        }
    }

    private class BehaviorTouchListener(val binding: FragmentSelectPlotBinding, val fragment: SelectPlotFragment) :
        RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // On every intercepted touch the behavior is given a weak reference to the list as its
            // nested scrolling child; returning false leaves the touch with the RecyclerView.
            fragment.chooseBehavior?.setNestedScrollingChildRef(WeakReference(binding.list))
            return false
        }

    }
}
