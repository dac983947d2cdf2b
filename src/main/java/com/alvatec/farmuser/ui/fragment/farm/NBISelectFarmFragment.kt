/*
 * Lists the user's farms and logs into the one that is tapped. loadData fills the adapter through
 * the view model's getFarms and drives the refresh spinner. A tap goes through selectFarm to
 * loginFarm, and what happens after a successful login depends on isChange. The create-farm page
 * is opened for a result, and a RESULT_OK reply reloads the list.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.EventUpdateFarming
import com.alvatec.farmuser.data.Farm
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.farm.FarmListViewModel
import com.alvatec.farmuser.databinding.FragmentSelectFarmBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.FarmListEmptyAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The user's farms. Choosing one logs into it: when [isChange] the screens of the old farm reload
 * and this page closes; at first start (no farm yet) the home page opens. A new farm can be
 * created from the top bar.
 */
class NBISelectFarmFragment(private val isChange: Boolean = false) : NBIBaseFragment() {
    private val viewModel: FarmListViewModel by viewModel()
    private var binding: FragmentSelectFarmBinding by newAutoClearedValue()

    private val adapter = FarmListEmptyAdapter().apply {
        // Only an item that casts to Farm starts a login; the safe cast makes the tap do nothing
        // for any other item at that position.
        u0 { _, position ->
            (U(position) as? Farm)?.let { selectFarm(it) }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_select_farm, null, false)
        return binding.root
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.farm_pager_select_farm)
        // The back arrow is added only when changing farm, so at first start the top bar has no
        // back button.
        if (isChange) {
            binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
                .setOnClickListener { onBackPressed() }
        }
        // Create farm is opened for a result so that onFragmentResult can reload the list after
        // that page closes.
        binding.topBar.addRightTextButton(R.string.farm_btn_create_farm, R.id.top_right_id_first)
            .setOnClickListener { startFragmentForResult(NBICreateFarmFragment()) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requiredContext)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh runs the same request as the first load.
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun getSwipeRefreshLayout() = binding.refreshLayout

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads, so a create page closed without success leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) loadData()
    }

    override fun loadData() {
        // The spinner is switched on in loading and switched off in both fail and success, so
        // either reply ends the refresh.
        viewModel.getFarms(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            false
        }, loading = {
            binding.refreshLayout.isRefreshing = true
        }, success = {
            binding.refreshLayout.isRefreshing = false
            adapter.p0(it)
        }))
    }

    private fun selectFarm(farm: Farm) {
        // showLoadingById covers the page while the login runs, and onLoadFinished removes it on
        // either outcome.
        viewModel.loginFarm(farm, Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request)
        }, success = {
            onLoadFinished()
            if (isChange) {
                // Both events are posted before the page closes, so the screens that listen for
                // them can reload for the newly logged-in farm.
                LiveDataRegistry.INSTANCE.post(EventUpdateFarming())
                LiveDataRegistry.INSTANCE.post(EventRefreshMonitor())
                popBackStack()
            } else {
                startFragment(HomeFragment())
            }
        }))
    }
}
