/*
 * Serves both creating and editing a plot, chosen by houseId: 0 means a new plot, and any other id
 * makes loadData fetch that plot. Name and area come from the arguments, while the region comes
 * back from the region picker through LiveDataRegistry. submit sends name and area to the view
 * model, which already holds the id and region. On success it posts EventRefreshMonitor, returns
 * RESULT_OK and pops itself.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditHouseViewModel
import com.alvatec.farmuser.databinding.FragmentCreateGreenhouseBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A new plot (name, area, region), or the plot GREEN_HOUSE_ID edited (its GREEN_HOUSE_NAME and
 * GREEN_HOUSE_AREA filled in, its region looked up).
 */
class NBICreateGreenhouseFragment : NBIBaseFragment() {
    private val viewModel: CreateOrEditHouseViewModel by viewModel()
    private var binding: FragmentCreateGreenhouseBinding by newAutoClearedValue()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_create_greenhouse, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // A missing bundle or missing key gives 0, the create case that every later check of
        // houseId tests for.
        viewModel.houseId = bundle?.getInt("GREEN_HOUSE_ID", 0) ?: 0
    }

    override fun initView() {
        // Shows the edit title only when an id other than 0 was received.
        binding.topBar.setTitle(if (viewModel.houseId == 0) R.string.tab_home_btns_new_plot else R.string.farm_pager_edit_plot)
        binding.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        arguments?.getString("GREEN_HOUSE_NAME")?.let { binding.editName.setText(it) }
        arguments?.getString("GREEN_HOUSE_AREA")?.let { binding.editArea.setText(it) }
        // Shows the region the view model already holds, or the please-select hint when there is
        // none.
        showRegion()
        binding.setRegionTap(Tap {
            startFragmentForResult(NBISelectOtherFragment().apply {
                arguments = bundleOf(NBISelectOtherFragment.TYPE to NBISelectOtherFragment.TYPE_REGION)
            })
        })
        binding.setSubmit(Tap { submit() })
        // The region picked on the region page; consumed once.
        LiveDataRegistry.INSTANCE.observe<RegionItem>(this, androidx.lifecycle.Observer {
            // A null value is ignored, so the region already held is kept.
            it ?: return@Observer
            viewModel.region = it
            showRegion()
            LiveDataRegistry.INSTANCE.reset(RegionItem::class.java)
        })
    }

    private fun showRegion() {
        // Falls back to the hint when either the region or its name is null.
        binding.tvRegion.text = viewModel.region?.name ?: getString(R.string.farm_tips_please_select_region)
    }

    private fun submit() {
        viewModel.submit(binding.editName.text.toString(), binding.editArea.text.toString(), Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request)
        }, success = {
            onLoadFinished()
            toast(if (viewModel.houseId == 0) R.string.common_tips_create_success else R.string.common_tips_edit_success)
            LiveDataRegistry.INSTANCE.post(EventRefreshMonitor())
            setFragmentResult(RESULT_OK, null)
            popBackStack()
        }))
    }

    override fun loadData() {
        // A new plot has nothing to load. For an edit, the success step only refreshes the region
        // label, because name and area were already filled from the arguments.
        if (viewModel.houseId == 0) return
        viewModel.loadHouse(Observer(success = { showRegion() }))
    }
}
