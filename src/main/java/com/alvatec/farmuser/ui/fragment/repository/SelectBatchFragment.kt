/*
 * Shows a bottom-sheet dialog where the user picks batches of a goods item in a warehouse, then
 * hands the choice back through a shared LiveData cache. onActivityCreated copies the warehouse,
 * goods and selected-record ids from the arguments into the view model. It then wires the list
 * adapter and the close, clear and confirm taps, observes data, key and show, and finally calls
 * requestData. A change to either key or show calls update with both current values. onStart sizes
 * the sheet and stores the behavior that the close and confirm taps use to hide it.
 */
package com.alvatec.farmuser.ui.fragment.repository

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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.databinding.FragmentSelectBatchBinding
import com.alvatec.farmuser.data.EventBatch
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.repository.SelectBatchViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.BatchAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectBatchFragment: BottomSheetDialogFragment() {

    /**
     * Assigned only in onStart. Until then, or if the sheet view is not found, the hide calls in
     * the close and confirm taps do nothing because they go through a safe call.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private val viewModel by viewModel<SelectBatchViewModel>()
    private var binding by newAutoClearedValue<FragmentSelectBatchBinding>(this)

    private val adapter = BatchAdapter().apply {
        // Tapping a row toggles that item's selection in the adapter. A row for which getItem
        // returns null is ignored.
        setOnItemClick { _, position ->
            getItem(position)?.let {
                this.toggleSelection(it, position)
            }
        }
    }

    private fun hideSoftKeyboard() {
        dialog?.window?.peekDecorView()?.let {
            val inputManager = this@SelectBatchFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun requestData() {
        // The fail handler returns false, and the loading and success handlers do nothing, so
        // results reach the list only through the data observer below.
        viewModel.getBatch(Observer(
            fail = {
                false
            },
            loading = {
            },
            success = {
            }
        ))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing or non-numeric id falls back to 0; for example, "abc" gives 0. The selected id
        // is read as an Int, while the other two ids are read as strings and parsed.
        viewModel.warehouseId = arguments?.getString("KEY_REPOSITORY_ID")?.toIntOrNull() ?: 0
        viewModel.goodsId = arguments?.getString("KEY_BATCH_GOODS_ID")?.toIntOrNull() ?: 0
        viewModel.selectedId = arguments?.getInt("KEY_BATCH_RECORD_ID") ?: 0

        binding.list.run {
            layoutManager = LinearLayoutManager(this@SelectBatchFragment.context)
            adapter = this@SelectBatchFragment.adapter
        }

        binding.run {
            setOnClose(Tap {
                hideSoftKeyboard()
                behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            })

            setOnClear(Tap{
                // Clearing key fires the key observer, which calls update with the current show
                // flag and null.
                viewModel.key.value = null
            })

            setOnConfirm(Tap{
                hideSoftKeyboard()
                val e = EventBatch(viewModel.goodsId.toString(), adapter.getSelectedBatch())
                val liveDataMap = LiveDataRegistry.INSTANCE.getLiveDataCache()
                // If an EventBatch LiveData is already cached, the event is posted to it.
                // Otherwise a new LiveData holding the event is stored, so an observer attached
                // later still receives it.
                if (liveDataMap.containsKey(EventBatch::class.java)) {
                    (liveDataMap[EventBatch::class.java] as MutableLiveData<EventBatch?>?)?.postValue(e)
                } else {
                    val eventLiveData = MutableLiveData<EventBatch?>()
                    eventLiveData.value = e
                    liveDataMap[EventBatch::class.java] = eventLiveData
                }
                behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            })

            checkShow.setOnCheckedChangeListener { _, isChecked ->
                viewModel.show.value = isChecked
            }
            setModel(viewModel)
            this@run.setLifecycleOwner(viewLifecycleOwner)
        }


        viewModel.run {
            data.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                adapter.setBatches(it)
            })

            key.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                // An unset show flag counts as false.
                this.update(show.value ?: false, it)
            })

            show.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                this.update(it, this.key.value)
            })
        }

        requestData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the default dialog when there is no context.
        val dialog = context?.let { BottomSheetDialog(it, R.style.bottom_dialog_style) }
        return dialog ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_batch, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        val bottomSheet = dialog?.delegate?.findViewById(com.yalantis.ucrop.R.id.design_bottom_sheet) as FrameLayout? ?: return
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        // The sheet takes three quarters of the screen height
        val screenHeight = getScreenHeight()
        // Integer arithmetic: a 1920-pixel screen gives a 1440-pixel sheet.
        layoutParams.height = screenHeight * 3 / 4
        behavior = BottomSheetBehavior.from(bottomSheet)
        // Making the peek height equal to the sheet height means the collapsed state already shows
        // the whole sheet.
        behavior?.setPeekHeight(layoutParams.height, true)
    }
}
