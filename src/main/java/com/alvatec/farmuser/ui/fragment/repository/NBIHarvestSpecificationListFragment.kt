/*
 * Shows the list of specifications from SpecificationViewModel in a pull-to-refresh RecyclerView.
 * A picked SpecItem is handed to other screens through LiveDataRegistry's shared liveDataCache,
 * which is keyed by class. The add button opens NBICommonEditFragment with COMMON_EDIT_TYPE 8. An
 * EventRefreshListSpec placed in the same cache makes this list reload, and the event is then
 * reset to null.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melsalin.adapter.MultiTypeAdapter
import cn.melsalin.adapter.ItemViewHolder
import com.alvatec.farmuser.databinding.FragmentSelectSpecificationBinding
import com.alvatec.farmuser.data.EventRefreshListSpec
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.viewmodel.repository.SpecificationViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIHarvestSpecificationListFragment : NBIBaseFragment() {
    private val viewModel: SpecificationViewModel by viewModel()
    private val adapter = SpecAdapter()
    /**
     * Set in onCreateView; initView and loadData both read it, so they depend on the view having
     * been created first.
     */
    var binding: FragmentSelectSpecificationBinding by newAutoClearedValue()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent and attachToParent false, which is what the InflateParams
        // suppression above covers.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_select_specification, null, false)
        return binding.root
    }

    override fun initView() {
        binding.topBar.addLeftImageButton(R.mipmap.icon_common_close, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        binding.topBar.setTitle(R.string.harvest_pager_title_select_specification)
        binding.topBar.addRightImageButton(R.mipmap.icon_common_add_green,
                R.id.top_right_id_first).setOnClickListener {
            NBICommonEditFragment().run {
                arguments = bundleOf(
                        "COMMON_EDIT_TYPE" to 8
                )
                // Qualified with the outer fragment because inside run the receiver is the new
                // NBICommonEditFragment.
                this@NBIHarvestSpecificationListFragment.startFragmentForResult(this)
            }
        }
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The lambda gets a position i; the entry at i is used only if it is a SpecItem, and any
        // other item type is ignored.
        adapter.u0 { _, i ->
            (adapter.U(i) as? SpecItem)?.apply {
                // Hand the chosen spec back through the shared LiveData map, then close
                val registry = LiveDataRegistry.INSTANCE
                // An existing entry gets the value via postValue, which is delivered later on the
                // main thread; a new entry has it set directly, so an observer that subscribes
                // afterwards still receives it.
                if (registry.liveDataCache.containsKey(SpecItem::class.java)) {
                    (registry.liveDataCache[SpecItem::class.java] as MutableLiveData<Any?>?)?.postValue(this)
                } else {
                    val data = MutableLiveData<SpecItem>()
                    data.value = this
                    registry.liveDataCache[SpecItem::class.java] = data
                }
                onBackPressed()
            }
        }
        val registry = LiveDataRegistry.INSTANCE
        // it?.run skips null values, so the null posted after handling does not trigger a second
        // load.
        val refreshObserver = Observer<EventRefreshListSpec> {
            it?.run {
                loadData()
                // Reset the refresh event so it is handled only once
                if (registry.liveDataCache.containsKey(EventRefreshListSpec::class.java)) {
                    (registry.liveDataCache[EventRefreshListSpec::class.java] as MutableLiveData<Any?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshListSpec?>()
                    data.value = null
                    registry.liveDataCache[EventRefreshListSpec::class.java] = data
                }
            }
        }
        // Observed with this fragment as lifecycle owner; creating the entry when it is missing
        // gives a sender an existing LiveData to post into.
        if (registry.liveDataCache.containsKey(EventRefreshListSpec::class.java)) {
            (registry.liveDataCache[EventRefreshListSpec::class.java] as MutableLiveData<EventRefreshListSpec>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshListSpec>()
            data.observe(this, refreshObserver)
            registry.liveDataCache[EventRefreshListSpec::class.java] = data
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun loadData() {
        // The first and third lambdas stop the refresh indicator and the second starts it; only
        // the third receives the loaded list, which it passes to adapter.p0.
        val observer = com.alvatec.farmuser.data.Observer<List<SpecItem>>(
                {
                    binding.refreshLayout.isRefreshing = false
                    false
                },
                {
                    binding.refreshLayout.isRefreshing = true
                },
                {
                    binding.refreshLayout.isRefreshing = false
                    adapter.p0(it)
                }
        )
        viewModel.getAllSpec(observer)
    }

    class SpecAdapter : MultiTypeAdapter(){
        override fun A(holder: ItemViewHolder) {
            super.A(holder)
            // The view id comes from butterknife's R class, while the string comes from the app's
            // R.
            holder.l(butterknife.R.id.title, R.string.common_empty_tips)
        }
    }
}
