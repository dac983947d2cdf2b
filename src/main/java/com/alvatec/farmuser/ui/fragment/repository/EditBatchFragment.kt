/*
 * Bottom sheet for the batch of one goods row: batch number, production date and shelf life. The
 * goods row arrives as a Parcelable argument and is given to EditBatchViewModel, which the layout
 * binds to. The close, clear, date and confirm taps are set on the binding. Confirm takes the
 * batch the view model builds, puts it in LiveDataRegistry's cache for the stock-in page, and
 * dismisses the sheet.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.data.EditGoodsBatch
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.repository.EditBatchViewModel
import com.alvatec.farmuser.databinding.FragmentEditBatchBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Stock-in batch of one goods row (argument KEY_BATCH_GOODS): batch number, production date and shelf life, with the
 * expiry they give. Confirm hands the batch to the stock-in page as an EditGoodsBatch through LiveDataRegistry.
 */
class EditBatchFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModel<EditBatchViewModel>()
    private var binding by newAutoClearedValue<FragmentEditBatchBinding>(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        context?.let { BottomSheetDialog(it, R.style.bottom_dialog_style) } ?: super.onCreateDialog(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_batch, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument passes null to updateGoods.
        viewModel.updateGoods(arguments?.getParcelable<NBIManageGoodsBean>("KEY_BATCH_GOODS"))
        binding.run {
            setOnClose(Tap { dismiss() })
            setOnClear(Tap { viewModel.clear() })
            setSelectTime(Tap { showTimePicker() })
            setOnConfirm(Tap {
                // When getEditGoodsBatch returns null, the sheet stays open and nothing is sent.
                val batch = viewModel.getEditGoodsBatch() ?: return@Tap
                val liveDataMap = LiveDataRegistry.INSTANCE.liveDataCache
                // An existing holder receives the batch through postValue, which reaches anyone
                // already observing it. Otherwise a new holder is stored with the batch as its
                // value, and a LiveData hands that value to an observer that registers later.
                if (liveDataMap.containsKey(EditGoodsBatch::class.java)) {
                    (liveDataMap[EditGoodsBatch::class.java] as MutableLiveData<EditGoodsBatch?>?)?.postValue(batch)
                } else {
                    liveDataMap[EditGoodsBatch::class.java] = MutableLiveData<EditGoodsBatch?>(batch)
                }
                dismiss()
            })
            setModel(viewModel)
            // viewLifecycleOwner ties the bound LiveData to this view rather than to the fragment
            // instance.
            lifecycleOwner = viewLifecycleOwner
        }
    }

    /** The production date, in seconds as the stock-in request sends it. */
    private fun showTimePicker() {
        val selected = Calendar.getInstance().apply {
            // The stored time is in seconds, so it is multiplied by 1000; for example, 86400
            // becomes 86,400,000 ms. With no stored time, the picker opens at the current time.
            viewModel.createTime.value?.let { timeInMillis = it * 1000 }
        }
        // date.time / 1000 drops the milliseconds; for example, 86,400,999 ms becomes 86400. The
        // boolean array shows year, month and day and hides hours, minutes and seconds. The
        // allowed range comes from AppConfig.
        TimePickerBuilder(context) { date, _ -> viewModel.setCreateTime(date.time / 1000) }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setDate(selected)
            .setRangDate(com.alvatec.farmuser.AppConfig.pickerStartCalendar(), com.alvatec.farmuser.AppConfig.pickerEndCalendar())
            .a().v()
    }
}
