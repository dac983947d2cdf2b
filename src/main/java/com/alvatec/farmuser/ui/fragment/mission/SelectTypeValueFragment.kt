/*
 * Shows a list of type attributes in a bottom sheet and, on confirm, publishes the chosen value
 * through the shared LiveData registry. Fragment arguments supply the list, title, parent id and a
 * mode flag; onActivityCreated loads them into the view model and adapter and binds the cancel and
 * confirm actions. The adapter's selection listener writes into viewModel.selected, which confirm
 * wraps in an EventTypeAttribute. onStart sizes the sheet and captures its behavior, which both
 * actions use to hide it, and onDismiss hands the adapter's selected items back to the view model
 * unless confirm ran first.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.TypeAttributeSel
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.mission.SelectTypeValueViewModel
import com.alvatec.farmuser.databinding.FragmentSelectTypeValueBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.TypeChooseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectTypeValueFragment: BottomSheetDialogFragment() {

    private val viewModel: SelectTypeValueViewModel by viewModel()

    /**
     * Cleared during setup and set only by confirm; onDismiss reads it to decide whether to reset
     * the view model's selection.
     */
    private var selectionConfirmed: Boolean = false

    private var binding by newAutoClearedValue<FragmentSelectTypeValueBinding>()

    private val adapter = TypeChooseAdapter().apply {
        setOnSelectionListener { viewModel.selected.value = it }

        // With selectMode true the click goes to selectItem; otherwise the item's flag is flipped,
        // K runs for that position, and dispatchSelection pushes the new selection to the listener
        // above.
        setOnItemClickListener { _, position ->
            getItem(position)?.let { item ->
                if (selectMode) selectItem(position, item) else {
                    item.selected = !item.selected
                    K(position)
                    dispatchSelection()
                }
            }
        }
    }

    /**
     * Null until onStart finds the sheet view, so the safe calls in cancel and confirm do nothing
     * before then.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private fun setItems(list: java.util.ArrayList<TypeAttributeSel>?) {
        adapter.setItems(list)
        adapter.dispatchSelection()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dataList = arguments?.getParcelableArrayList<TypeAttributeSel>(KEY_MISSION_TYPE_VALUE_LIST)
        val title = arguments?.getString(KEY_MISSION_TYPE_VALUE_TITLE)
        // Bundle.getInt returns 0 for a missing key, so the fallback applies only when arguments
        // itself is null; the same holds for getBoolean below.
        viewModel.parentId = arguments?.getInt(KEY_MISSION_TYPE_VALUE_PARENT_ID) ?: viewModel.parentId
        viewModel.initSelected(dataList)
        adapter.selectMode = arguments?.getBoolean(KEY_MISSION_TYPE_VALUE_SINGLE) ?: adapter.selectMode

        // Resets the flag on each setup so a reused instance does not skip the dismiss reset.
        selectionConfirmed = false

        binding.setTitle(title)
        binding.setOnCancel(Tap {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        })
        binding.setOnConfirm(Tap {
            val eta = EventTypeAttribute(parentId = viewModel.parentId, type = viewModel.selected.value)
            // Publish the result through the shared registry, creating its LiveData on first use
            val registry = LiveDataRegistry.INSTANCE
            // An existing entry is updated with postValue, which delivers later, while a new entry
            // is filled synchronously before it is stored; a null entry under the key receives
            // nothing.
            if (registry.liveDataCache.containsKey(EventTypeAttribute::class.java)) {
                @Suppress("UNCHECKED_CAST")
                val data = registry.liveDataCache[EventTypeAttribute::class.java] as MutableLiveData<EventTypeAttribute>?
                data?.postValue(eta)
            } else {
                val data = MutableLiveData<EventTypeAttribute>()
                data.value = eta
                registry.liveDataCache[EventTypeAttribute::class.java] = data
            }
            selectionConfirmed = true

            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        })
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        setItems(dataList)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // get this context
        val context = this.context
        return if (context != null) {
            // Uses the themed bottom sheet dialog when a context exists, else the default dialog.
            BottomSheetDialog(context, R.style.bottom_dialog_style)
        } else super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_select_type_value,
            container, false
        )

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!selectionConfirmed) {
            // Only items whose selected flag is set are copied into a fresh list for
            // resetSelected.
            viewModel.resetSelected(ArrayList(adapter.V().filter { it.selected }))
        }
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()

        val dialog = this.dialog as BottomSheetDialog?
        if (dialog != null) {
            val bottomSheet: FrameLayout? = dialog.delegate
                .findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
                val lp = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                // Integer math multiplies first, so a 2000 px screen gives 6000 / 4 = 1500 px.
                lp.height = 3 * getScreenHeight() / 4
                behavior = BottomSheetBehavior.from(bottomSheet)

                // Peek height equals the sheet height, so the sheet opens at its full three
                // quarter size.
                behavior?.setPeekHeight(lp.height, true)
            }
        }
    }

    /**
     * Argument keys callers use to pass the list, title, parent id and mode flag.
     */
    companion object {
        const val KEY_MISSION_TYPE_VALUE_LIST = "KEY_MISSION_TYPE_VALUE_LIST"
        const val KEY_MISSION_TYPE_VALUE_TITLE = "KEY_MISSION_TYPE_VALUE_TITLE"

        const val KEY_MISSION_TYPE_VALUE_PARENT_ID = "KEY_MISSION_TYPE_VALUE_PARENT_ID"
        const val KEY_MISSION_TYPE_VALUE_SINGLE = "KEY_MISSION_TYPE_VALUE_SINGLE"
    }
}
