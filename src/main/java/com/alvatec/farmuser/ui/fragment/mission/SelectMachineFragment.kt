/*
 * Shows a bottom sheet where the user picks machines from a three-column grid. onCreateView
 * inflates the binding. onActivityCreated then seeds the view model with the preselected ids from
 * the arguments, wires the close and confirm taps, and loads the machine list. Each toggle in the
 * adapter pushes the current selection into viewModel.selected. Confirming wraps that selection in
 * EventMachines, publishes it to the shared LiveDataRegistry cache keyed by that class, and hides
 * the sheet. onStart sizes the sheet and captures its behavior, which both taps use to close it.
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
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.data.EventMachines
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.mission.SelectMachineViewModel
import com.alvatec.farmuser.databinding.FragmentSelectMachineBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.SelectMachine2Adapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectMachineFragment : BottomSheetDialogFragment() {
    private val viewModel by viewModel<SelectMachineViewModel>()
    private val adapter = SelectMachine2Adapter().also {
        // Every selection change replaces viewModel.selected with the adapter's list, so the
        // confirm tap always reads the latest choice.
        it.setOnSelectionChanged { list -> viewModel.selected.value = list }
        it.setOnItemClick { _, index ->
            it.getItem(index)?.apply {
                // The item's checked flag is flipped in place, and notifySelectionChanged then
                // fires the callback above with the updated list.
                checked = !checked
                it.K(index)
                it.notifySelectionChanged()
            }
        }
    }
    /**
     * This stays null until onStart, so a tap before then hides nothing because of the safe calls.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * It is assigned in onCreateView, which runs before onActivityCreated reads it.
     */
    var binding by newAutoClearedValue<FragmentSelectMachineBinding>()


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The value is null when there are no arguments or the key is absent.
        viewModel.initSelected = arguments?.getIntArray("KEY_MISSION_MACHINE_LIST")
        binding.apply {
            // The close tap hides the sheet without publishing anything.
            setTap(Tap { bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN) })
            setSelectTap(Tap {
                val machines = EventMachines(viewModel.selected.value)
                // Post to an existing event stream, or create one holding the selection
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventMachines::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventMachines::class.java] as MutableLiveData<EventMachines>?)?.postValue(machines)
                } else {
                    // When no stream exists yet, the value is set synchronously on a new
                    // MutableLiveData, so an observer that registers later for EventMachines still
                    // receives it.
                    val data = MutableLiveData<EventMachines>()
                    data.value = machines
                    LiveDataRegistry.INSTANCE.liveDataCache[EventMachines::class.java] = data
                }
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            })
            list.layoutManager = GridLayoutManager(context, 3)
            list.adapter = adapter
            setViewModel(viewModel)
            lifecycleOwner = this@SelectMachineFragment
        }
        requestData()
    }

    private fun requestData() {
        // The third callback receives the loaded machines, replaces the adapter data and
        // re-announces the selection to the view model.
        viewModel.getAllMachine(Observer(
            { false },
            {},
            {
                adapter.setData(it)
                adapter.notifySelectionChanged()
            }
        ))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            // If the fragment has no context, the default dialog is used without the custom style.
            BottomSheetDialog(it, R.style.bottom_dialog_style)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_machine, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog may be null, and in that case the sheet keeps its default size and the
        // behavior stays unset.
        val bottomSheetDialog = dialog as BottomSheetDialog?
        bottomSheetDialog?.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            val params = layoutParams as CoordinatorLayout.LayoutParams
            // For example, a 2000 px screen gives 1500 px. The peek height is set to the same
            // value with animation, so the sheet opens at that full height.
            params.height = getScreenHeight() * 3 / 4
            bottomSheetBehavior = BottomSheetBehavior.from(this)
            bottomSheetBehavior?.setPeekHeight(params.height, true)
        }
    }

}
