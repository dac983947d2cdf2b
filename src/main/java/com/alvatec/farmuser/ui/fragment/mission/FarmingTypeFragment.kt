/*
 * Shows farming categories in a three-column grid inside a bottom sheet. It runs in multi-select
 * mode when the arguments carry an id array, and in single-select mode otherwise. Results go out
 * through LiveDataRegistry's class-keyed cache: a single tap posts a FarmingCate, confirm posts an
 * EventFarmingType, and a successful submit posts an EventClearFilter and reloads the list.
 * Arguments are copied into the view model before requestData, so the loaded list can be
 * pre-marked. onStart sizes the sheet and captures the behavior that every hide call depends on.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.data.EventClearFilter
import com.alvatec.farmuser.data.EventFarmingType
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel
import com.alvatec.farmuser.databinding.FragmentFarmingTypeBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.FarmingTypeAdapter
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FarmingTypeFragment : BottomSheetDialogFragment() {

    /**
     * Created on first access, which happens in onActivityCreated; NONE skips locking because all
     * access here is on the main thread.
     */
    private val viewModel: FarmingTypeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FarmingTypeViewModel>()
    }

    /**
     * Assigned in onCreateView; every later access must come after it.
     */
    private var binding by newAutoClearedValue<FragmentFarmingTypeBinding>()

    /**
     * Null until onStart runs; before that, each hide call through ?. does nothing.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Built when the fragment is constructed, so it outlives each view; the click handler reads
     * the behavior field when a tap happens.
     */
    private val adapter: FarmingTypeAdapter = FarmingTypeAdapter().apply {
        setOnItemClick { _, position ->
            this.getItem(position)?.let {
                if (isMultiSelect()) {
                    toggleSelection(position - Y())
                } else {
                    // Post to the shared live data if it is registered, otherwise register it
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(FarmingCate::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[FarmingCate::class.java] as MutableLiveData<FarmingCate>?)
                            ?.postValue(it)
                    } else {
                        // A fresh LiveData holds the pick as its current value, so an observer
                        // that attaches later still receives it.
                        LiveDataRegistry.INSTANCE.liveDataCache[FarmingCate::class.java] =
                            MutableLiveData<FarmingCate>().apply { value = it }
                    }
                    // A single pick closes the sheet at once, with no confirm step.
                    behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_farming_type, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Falls back to 0 when there are no arguments or the key is absent.
        viewModel.initSelectedId = arguments?.getInt("FARMING_TYPE_ID", 0) ?: 0

        // The presence of the id array alone selects multi-select mode; viewModel.type is only
        // assigned in this branch.
        arguments?.getIntArray("FARMING_TYPE_IDS")?.let { ids ->
            viewModel.type = arguments?.getInt("FARMING_TYPE_TYPE", 0) ?: 0
            viewModel.initSelectedIds = ids
            adapter.setMultiSelect(true)
            viewModel.showMulSubmit.value = true
            viewModel.showAdd.value = false
        }?:kotlin.run {
            viewModel.showMulSubmit.value = false
            adapter.setMultiSelect(false)
            viewModel.showAdd.value = true
        }

        binding.apply {

            setTap(Tap {
                // Both true and null close the sheet; only an explicit false hides the keyboard
                // and returns to the selection view.
                if (viewModel.select.value != false) {
                    behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                } else {
                    hideKeyboard()
                    viewModel.switchToSelect()
                }
            })

            setConfirmTap(Tap {
                // Carries the adapter's current selection plus the type taken from the arguments.
                val event = EventFarmingType(adapter.getSelectedItems(), viewModel.type)
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventFarmingType::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingType::class.java] as MutableLiveData<EventFarmingType>?)
                        ?.postValue(event)
                } else {
                    LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingType::class.java] =
                        MutableLiveData<EventFarmingType>().apply { value = event }
                }
                behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

            })

            setSelectTap(Tap {
                // The fail callback returns false, and loading hides the keyboard. On success it
                // returns to selection, broadcasts a clear-filter event and reloads so the new
                // category appears.
                viewModel.submit(Observer(fail = { false }, loading = {
                    hideKeyboard()
                }, success = {
                    hideKeyboard()
                    viewModel.switchToSelect()
                    val event = EventClearFilter()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventClearFilter::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventClearFilter::class.java] as MutableLiveData<EventClearFilter>?)
                            ?.postValue(event)
                    } else {
                        LiveDataRegistry.INSTANCE.liveDataCache[EventClearFilter::class.java] =
                            MutableLiveData<EventClearFilter>().apply { value = event }
                    }
                    requestData()
                }))
            })

            recyclerView.apply {
                // Three items per row.
                layoutManager = GridLayoutManager(this@FarmingTypeFragment.context, 3)
                adapter = this@FarmingTypeFragment.adapter
            }

            setViewModel(viewModel)
            // Lets data-bound LiveData such as showAdd and showMulSubmit update the layout.
            lifecycleOwner = this@FarmingTypeFragment
        }
        // Runs after the arguments are stored, so requestData can match the initial ids.
        requestData()
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the custom bottom-dialog style when a context exists, otherwise the default dialog.
        return context?.let { BottomSheetDialog(it, R.style.bottom_dialog_style) }
            ?: super.onCreateDialog(savedInstanceState)
    }


    private fun requestData() {
        viewModel.getAllFarmingCate(Observer(success = {
            if (adapter.isMultiSelect()) {
                // Marks each index whose id is in initSelectedIds before the data is set; for
                // example, ids [3,7] against list ids [1,3,5,7] mark positions 1 and 3.
                it?.forEachIndexed { index, item ->
                    if (viewModel.initSelectedIds.contains(item.id)) {
                        adapter.addSelectedPosition(index)
                    }
                }
            } else {
                // Picks the last matching index, or -1 when the list is null or nothing matches.
                adapter.setSelectedPosition(it?.indexOfLast {
                    it.id == viewModel.initSelectedId
                } ?: -1)
            }

            adapter.setData(it)
        }))
    }

    private fun hideKeyboard() {
        // The decor view supplies the window token; when it is not created yet, nothing is hidden.
        val activity = dialog?.window?.peekDecorView()
        if (activity != null) {
            val imm =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(activity.windowToken, 0)
        }
    }

    override fun onStart() {
        super.onStart()

        (dialog as BottomSheetDialog?)?.apply {
            // Material's container view for the sheet content.
            val v = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            v?.apply {
                setBackgroundColor(Color.TRANSPARENT)
                val params = layoutParams as CoordinatorLayout.LayoutParams
                // Three quarters of the screen height; for example, a 2400 px screen gives 1800.
                val h = getScreenHeight() * 3 / 4
                params.height = h
                this@FarmingTypeFragment.behavior = BottomSheetBehavior.from(this)
                // Setting the peek height equal to the sheet height makes the sheet open at its
                // full size; true animates the change.
                this@FarmingTypeFragment.behavior?.setPeekHeight(params.height, true)
            }
        }
    }
}
