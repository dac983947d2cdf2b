/*
 * Lets the user pick one region, crop or variety, as chosen by the TYPE argument, and sends the
 * pick back to the page that opened this one. onReceiveArguments reads the type and the crop id.
 * initView sets the title and attaches the matching adapter, and loadData asks the matching view
 * model for its list. Each adapter reports a pick through its own listener, and chosen posts the
 * item on LiveDataRegistry and pops the page. All three view models and adapters are built for
 * every type, but only the pair that matches type is used.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RegionItem
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.data.viewmodel.farm.SelectCropViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectRegionViewModel
import com.alvatec.farmuser.data.viewmodel.farm.SelectVarietyViewModel
import com.alvatec.farmuser.databinding.FragmentSelectOtherBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.CropListAdapter
import com.alvatec.farmuser.ui.adapter.RegionSelectAdapter2
import com.alvatec.farmuser.ui.adapter.VarietyAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks a plot's region ([TYPE] "region"), a sub-plot's crop ("crop") or a variety of crop
 * [CROP_ID] ("variety"). The chosen item is posted on LiveDataRegistry and the page closes.
 */
class NBISelectOtherFragment : NBIBaseFragment() {
    private val regionViewModel: SelectRegionViewModel by viewModel()
    private val cropViewModel: SelectCropViewModel by viewModel()
    private val varietyViewModel: SelectVarietyViewModel by viewModel()
    private var binding: FragmentSelectOtherBinding by newAutoClearedValue()
    /**
     * Defaults to region. It must be set from the arguments before initView and loadData run,
     * because both branch on it.
     */
    private var type = TYPE_REGION

    private val regionAdapter = RegionSelectAdapter2().apply {
        // A row tap passes the row's item to toggleRegion, or null when the item is not a
        // RegionItem. When the adapter's region listener fires with a non-null item, that item
        // goes to chosen.
        u0 { _, position -> toggleRegion(U(position) as? RegionItem) }
        setOnRegionSelectedListener { it?.let { chosen(it) } }
    }
    private val cropAdapter = CropListAdapter().apply {
        // Wired the same way as the region list: taps go to selectItem, and a non-null item from
        // the select listener goes to chosen.
        u0 { _, position -> selectItem(U(position) as? CropItem) }
        setOnSelectListener { it?.let { chosen(it) } }
    }
    private val varietyAdapter = VarietyAdapter().apply {
        // Taps go to toggleSelection, and a non-null variety from the selection listener closes
        // the page with it.
        u0 { _, position -> toggleSelection(U(position) as? Variety) }
        setOnSelectionListener { it?.let { chosen(it) } }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_select_other, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // A missing bundle or missing TYPE falls back to region. So does any unknown string,
        // because every when below sends else to region.
        type = bundle?.getString(TYPE) ?: TYPE_REGION
        // A missing bundle or missing CROP_ID leaves cropId at 0, and the variety list is then
        // requested with that value.
        varietyViewModel.cropId = bundle?.getInt(CROP_ID, 0) ?: 0
    }

    override fun initView() {
        binding.topBar.setTitle(when (type) {
            TYPE_CROP -> R.string.farm_title_crop
            TYPE_VARIETY -> R.string.farm_title_variety_name
            else -> R.string.farm_title_region
        })
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requiredContext)
        binding.recyclerView.adapter = when (type) {
            TYPE_CROP -> cropAdapter
            TYPE_VARIETY -> varietyAdapter
            else -> regionAdapter
        }
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    override fun getSwipeRefreshLayout() = binding.refreshLayout

    override fun loadData() {
        // fail and loading are shared by all three requests, so the spinner behaves the same
        // whichever list is loading. fail takes an Int that it does not use.
        val fail = { _: Int ->
            binding.refreshLayout.isRefreshing = false
            false
        }
        val loading = { binding.refreshLayout.isRefreshing = true }
        // Each branch fills only the adapter that initView attached for the same type.
        when (type) {
            TYPE_CROP -> cropViewModel.getAllCrop(Observer(fail, loading) {
                binding.refreshLayout.isRefreshing = false
                cropAdapter.setItems(it)
            })
            TYPE_VARIETY -> varietyViewModel.getAllVariety(Observer(fail, loading) {
                binding.refreshLayout.isRefreshing = false
                varietyAdapter.setVarieties(it)
            })
            else -> regionViewModel.getRegionList(Observer(fail, loading) {
                binding.refreshLayout.isRefreshing = false
                regionAdapter.setRegions(it)
            })
        }
    }

    /**
     * T is inferred at each call from the listener's non-null item, for example RegionItem for the
     * region list. The item is posted first and the page is popped after.
     */
    private inline fun <reified T> chosen(item: T) {
        LiveDataRegistry.INSTANCE.post(item)
        popBackStack()
    }

    companion object {
        /**
         * TYPE and CROP_ID are the argument keys. The three TYPE_ values are the strings a caller
         * passes under TYPE.
         */
        const val TYPE = "TYPE"
        const val CROP_ID = "CROP_ID"
        const val TYPE_REGION = "region"
        const val TYPE_CROP = "crop"
        const val TYPE_VARIETY = "variety"
    }
}
