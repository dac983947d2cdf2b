/*
 * A bottom sheet lets the user pick staff from a three-column grid, either several workers or one
 * leader, and publishes the choice into LiveDataRegistry's cache, keyed by class. Fragment
 * arguments set up the view model. onActivityCreated then wires the binding's click handlers and
 * the adapter and starts loading users. The adapter's selection listener copies each selection
 * into viewModel.selected and into the binding flags. onStart sizes the sheet and stores the
 * behavior that every close path uses to hide it.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.databinding.FragmentSelectStaffBinding
import com.alvatec.farmuser.data.EventListStaff
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.screenHeight
import com.alvatec.farmuser.data.viewmodel.mission.SelectStaffViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.StaffSelectAdapter
import com.alvatec.farmuser.widget.bottomsheet.ChooseBehavior
import com.alvatec.farmuser.widget.bottomsheet.BottomSheetDialog as ChooseBottomSheetDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectStaffFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModel<SelectStaffViewModel>()

    /**
     * Assigned in onCreateView; the binding reads in onActivityCreated and in the adapter
     * listeners all happen after that.
     */
    var binding by newAutoClearedValue<FragmentSelectStaffBinding>(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments, initSelected stays null, leaderId becomes 0 and updateLeader becomes
        // false, which means worker-selection mode.
        viewModel.initSelected = arguments?.getIntArray("KEY_MISSION_WORKER_LIST")
        viewModel.leaderId = arguments?.getInt("KEY_MISSION_LEADER_ID", 0) ?: 0
        viewModel.updateLeader = arguments?.getBoolean("KEY_MISSION_UPDATE_LEADER", false) ?: false
        val staffTitle = arguments?.getString("KEY_STAFF_TITLE")
        // Hiding goes through the behavior captured in onStart, so this tap does nothing while
        // behavior is still null.
        binding.onCloseClick = Tap {
            behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }

        // A null or empty title falls back to a resource chosen by mode: the set-leader title or
        // the select-worker title.
        if (staffTitle?.isNotEmpty() == true) {
            binding.tvTitle.text = staffTitle
        } else {
            binding.tvTitle.setText(if (viewModel.updateLeader) R.string.mission_page_title_set_leader else R.string.mission_page_title_select_worker)
        }
        binding.updateLeader = viewModel.updateLeader


        binding.onConfirmClick = Tap {
            // A null selection becomes an empty list, so confirming with nothing ticked still
            // publishes an event.
            val event = EventListStaff(viewModel.selected.value ?: emptyList())
            // Deliver to the existing holder, or create one that keeps the event for later observers
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventListStaff::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventListStaff::class.java] as MutableLiveData<EventListStaff>?)?.postValue(event)
            } else {
                val data = MutableLiveData<EventListStaff>()
                data.value = event
                LiveDataRegistry.INSTANCE.liveDataCache[EventListStaff::class.java] = data
            }
            behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
        // Three columns per row.
        binding.list.layoutManager = GridLayoutManager(context, 3)
        binding.list.adapter = adapter
        requestData()
    }

    /**
     * Set in onStart from the sheet container; it stays null until then.
     */
    private var behavior: ChooseBehavior<FrameLayout>? = null

    /**
     * Built when the fragment is constructed, before any binding exists, so the listeners must
     * touch binding only when they fire.
     */
    private val adapter = StaffSelectAdapter().apply {
        setOnSelectionListener {
            viewModel.selected.value = it
            // An empty list shows the empty state. Otherwise the count is formatted into
            // selectedText, so two picks pass 2 to the format string. If context is null,
            // selectedText becomes null.
            if (it.isEmpty()) {
                binding.emptySelection = true
            } else {
                binding.emptySelection = false
                binding.selectedText =
                    context?.resources?.getString(R.string.format_mission_title_selected, it.size)
            }
        }
        setOnItemClickListener { _: View, i: Int ->
            getItem(i).run {
                // Items that are not Staff are ignored.
                if (this is Staff) {
                    // In leader mode, one tap publishes that Staff and closes the sheet without
                    // toggling its check.
                    if (viewModel.updateLeader) {
                        // Deliver to the existing holder, or create one that keeps the leader for later observers
                        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(Staff::class.java)) {
                            (LiveDataRegistry.INSTANCE.liveDataCache[Staff::class.java] as MutableLiveData<Staff>?)?.postValue(this)
                        } else {
                            val data = MutableLiveData<Staff>()
                            data.value = this
                            LiveDataRegistry.INSTANCE.liveDataCache[Staff::class.java] = data
                        }
                        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                    } else {
                        // Flips the check, redraws only position i, and dispatches so the
                        // selection listener updates viewModel.selected and the binding.
                        checked = !checked
                        refreshItem(i)
                        dispatchSelection()
                    }
                }
            }
        }
    }

    private fun requestData() {
        // The third callback gets the loaded users. It hands them to the adapter, then dispatches
        // the selection so the listener sets the initial selected count or empty state.
        viewModel.getAllUser(Observer({ false }, {}, {
            adapter.m0(it)
            adapter.dispatchSelection()
        }))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no context.
        return context?.let { ChooseBottomSheetDialog(it, R.style.bottom_dialog_style) } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_staff, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (dialog as ChooseBottomSheetDialog?)?.run {
            this.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.run {
                this.setBackgroundColor(Color.TRANSPARENT)
                val lp = this.layoutParams as CoordinatorLayout.LayoutParams
                // On a 1920-pixel screen this gives 1920 * 3 / 4 = 1440. The peek height is set to
                // the same value, so the collapsed sheet already shows its full height.
                lp.height = screenHeight * 3 / 4
                behavior = ChooseBehavior.from(this).also {
                    it?.setPeekHeight(lp.height)
                }
            }
        }
    }

}
