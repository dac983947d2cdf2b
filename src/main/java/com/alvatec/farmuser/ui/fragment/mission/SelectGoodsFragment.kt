/*
 * Shows a bottom sheet where the user picks goods from a three-column grid and confirms the
 * choice. On activity creation it stores the preselected ids from the arguments in the view model,
 * wires the close, confirm and select-all controls, attaches the adapter and requests the goods
 * list. Adapter callbacks copy the checked goods into the view model's selected live data and
 * update the empty flag and title. Confirming wraps that selection in an EventGoods, hands it to
 * the shared LiveDataRegistry and hides the sheet. onStart sizes the sheet to three quarters of
 * the screen and keeps its behavior for hiding.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.databinding.FragmentSelectPlot2Binding
import com.alvatec.farmuser.data.EventGoods
import com.alvatec.farmuser.data.Goods2
import com.alvatec.farmuser.data.GoodsType2
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.mission.GoodsViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.GoodsAdapter2
import com.alvatec.farmuser.widget.bottomsheet.BottomSheetDialog
import com.alvatec.farmuser.widget.bottomsheet.ChooseBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectGoodsFragment : BottomSheetDialogFragment() {
    private val goodsViewModel: GoodsViewModel by viewModel()

    private var binding by newAutoClearedValue<FragmentSelectPlot2Binding>(this)
    /**
     * Set only in onStart when the sheet view is found; while null, the close and confirm taps
     * cannot hide the sheet.
     */
    private var behavior: ChooseBehavior<FrameLayout>? = null

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Built with the fragment, but its lambdas read binding and the view model only when called,
     * so they need the view to exist by then.
     */
    private val goodsAdapter = GoodsAdapter2().apply {
        setOnCheckedGoodsChanged { goods ->
            goodsViewModel.selected.value = goods
            // An empty selection only flips the empty flag and leaves the previous title in place;
            // with three checked goods, the title is formatted with 3.
            if (goods.isEmpty()) {
                binding.empty = true
            } else {
                binding.empty = false
                // Yields a null title when the fragment has no context.
                binding.title = context?.resources?.getString(
                    R.string.format_mission_title_selected,
                    goods.size
                )
            }
        }
        setOnPositionChanged { position ->
            onItemClick(position)
        }
        setOnItemClick { _, position ->
            val item = getItem(position)
            // Only Goods2 rows react to taps; any other row type is ignored.
            when (item) {
                is Goods2 -> {
                    item.checked = !item.checked
                    val index = findParentIndex(item, position)
                    // An index of -1 means no parent row was found, so only the tapped row is
                    // refreshed.
                    if (index != -1) {
                        F(index)
                        val isType = getItem(index) is GoodsType2
                    }
                    F(position)
                    // Runs after the checked flag flips, so it sees the new state.
                    notifyCheckedGoods()
                }
                else -> {
                }
            }
        }
    }

    private fun onItemClick(position: Int) {
    }

    private fun requestData() {
        // A failed load shows the empty state. A successful one loads the data into the adapter,
        // publishes the checked goods again and shows the empty state for a null or empty list.
        goodsViewModel.getGoods(Observer(
            fail = {
                binding.empty = true
                false
            },
            loading = {
            },
            success = {
                goodsAdapter.m0(it)
                goodsAdapter.notifyCheckedGoods()
                binding.empty = it.isNullOrEmpty()
            }
        ))
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stored before requestData runs below, so the view model already holds these ids when the
        // load starts.
        goodsViewModel.initSelected = arguments?.getIntArray("GOODS_IDS")
        binding.onCloseClick = Tap {
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.titleText.setText(R.string.repository_pager_title_select_goods)
        binding.onConfirmClick = Tap {
            // A null selection becomes an empty list, so confirming always publishes an event,
            // even with nothing checked.
            val selected = goodsViewModel.selected.value ?: listOf()
            val successEvent = EventGoods(selected)
            // Publish the selection: post to an existing live data, or register a new one holding it
            val registry = LiveDataRegistry.INSTANCE
            // The existing live data gets the event through postValue, which delivers it later. A
            // new one gets it through value, which is set at once on this click's thread.
            if (registry.liveDataCache.containsKey(EventGoods::class.java)) {
                val successLiveData =
                    registry.liveDataCache[EventGoods::class.java] as MutableLiveData<EventGoods>?
                successLiveData?.postValue(successEvent)
            } else {
                val successLiveData = MutableLiveData<EventGoods>()
                successLiveData.value = successEvent
                registry.liveDataCache[EventGoods::class.java] = successLiveData
            }
            behavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
        binding.allCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.allChecked = isChecked
            // Besides mirroring the box into the binding, this passes the same flag to the adapter
            // for every row.
            goodsAdapter.setAllShowDetails(isChecked)
        }
        // Set up before requestData so that loaded items have a layout to show in.
        layoutManager = GridLayoutManager(context, 3)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = goodsAdapter
        requestData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val parent = context
        if (parent != null) {
            // Without a context the default dialog from the superclass is used.
            return BottomSheetDialog(parent, R.style.bottom_dialog_style)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_select_plot_2, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        if (dialog != null) {
            val sheet: FrameLayout? = dialog.delegate.findViewById(R.id.design_bottom_sheet)
            if (sheet != null) {
                sheet.setBackgroundColor(Color.TRANSPARENT)
                val layoutParams: CoordinatorLayout.LayoutParams = sheet.layoutParams as CoordinatorLayout.LayoutParams
                // Multiplying before dividing keeps integer precision: a 2400 px screen gives 7200
                // / 4 = 1800 px.
                layoutParams.height = getScreenHeight() * 3 / 4
                behavior = ChooseBehavior.from(sheet)
                // A peek height equal to the full height makes the sheet open at its whole
                // three-quarter size.
                behavior?.peekHeight = layoutParams.height
            }
        }
    }
}
