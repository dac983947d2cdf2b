/*
 * A bottom-sheet picker: it reads an id, a type and a goods id from its arguments into
 * SelectCommonViewModel, loads a list through the view model and shows it in a RecyclerView.
 * Tapping a FarmingGoods or InPutGoodsUnit row publishes that item to the LiveDataRegistry cache
 * under its class key and hides the sheet. The sheet is sized to three quarters of the screen in
 * onStart, which also stores the behavior that the close tap and the row clicks use to hide it.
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
import androidx.recyclerview.widget.LinearLayoutManager

import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.i

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.getScreenHeight
import com.alvatec.farmuser.data.viewmodel.mission.SelectCommonViewModel
import com.alvatec.farmuser.databinding.FragmentSelectCommonBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue

import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCommonFragment : BottomSheetDialogFragment() {
    private val viewModel by viewModel<SelectCommonViewModel>()
    var binding by newAutoClearedValue<FragmentSelectCommonBinding>()
    private val adapter = MultiTypeAdapter()

    /**
     * Stays null until onStart finds the sheet view, so hiding through the safe calls does nothing
     * before that.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Missing arguments fall back to id 0, type -1 and goods id 0; these must be set before
        // requestData so getList sees them.
        viewModel.selectedId = arguments?.run { this.getInt("COMMON_ID", 0) } ?: 0
        viewModel.type = arguments?.run { this.getInt("COMMON_TYPE", -1) } ?: -1
        viewModel.goodsId= arguments?.run { this.getInt("GOODS_ID", 0) } ?: 0
        binding.onClose = Tap {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
        // Only types 101 and 102 set a title; any other type, including the default -1, leaves it
        // unset.
        when (viewModel.type) {
            101 -> {
                binding.title = this@SelectCommonFragment.getString(R.string.common_title_unit)
            }
            102->{
                binding.title = this@SelectCommonFragment.getString(R.string.repository_pager_title_select_repository)
                adapter.q0(R.layout.view_empty_goods)
            }
        }
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = adapter
        // Runs last so the result arrives at an adapter already attached to the list.
        requestData()
    }

    private fun requestData() {
        // The fail handler returns false and loading is ignored; only success hands the result to
        // the adapter.
        viewModel.getList(Observer(fail = { false }, loading = {}, success = {
            adapter.p0(it)

        }))
    }

    /**
     * Uses the custom bottom dialog style when a context exists, otherwise the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let {
            BottomSheetDialog(it, R.style.bottom_dialog_style)
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_common, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as BottomSheetDialog?
        if (dialog != null) {
            val bottomSheetLayout = dialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?

            if (bottomSheetLayout != null) {
                bottomSheetLayout.setBackgroundColor(Color.TRANSPARENT)
                val behavior = bottomSheetLayout.layoutParams
                (behavior as CoordinatorLayout.LayoutParams).height = (getScreenHeight() * 3) / 4
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
                // Expanding at once shows the whole three-quarter height instead of a collapsed
                // peek.
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * The click handler is attached at construction time, before any view exists, so it is in
     * place when rows first appear.
     */
    init {
        // Publishes the picked item to the shared LiveData cache, keyed by its class, then hides the sheet
        adapter.u0 { _, position ->
            val item = adapter.U(position) ?: return@u0
            when (item) {
                is FarmingGoods -> {
                    // An existing entry gets postValue, which delivers asynchronously to current
                    // observers; a new entry is created with value set directly, so it holds the
                    // item at once.
                    if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(FarmingGoods::class.java)) {
                        (LiveDataRegistry.INSTANCE.getLiveDataCache()[FarmingGoods::class.java] as MutableLiveData<i>?)?.postValue(item)
                    } else {
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[FarmingGoods::class.java] = MutableLiveData<i?>().apply { value = item }
                    }
                    bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
                is InPutGoodsUnit -> {
                    // Same handling keyed by InPutGoodsUnit; items of any other class are ignored
                    // and the sheet stays open.
                    if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(InPutGoodsUnit::class.java)) {
                        (LiveDataRegistry.INSTANCE.getLiveDataCache()[InPutGoodsUnit::class.java] as MutableLiveData<i>?)?.postValue(item)
                    } else {
                        LiveDataRegistry.INSTANCE.getLiveDataCache()[InPutGoodsUnit::class.java] = MutableLiveData<i?>().apply { value = item }
                    }
                    bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
        }
    }
}
