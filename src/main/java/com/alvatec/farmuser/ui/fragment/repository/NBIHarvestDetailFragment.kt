/*
 * Shows a list of harvest detail records for a start and end time taken from the fragment's
 * arguments. initView stores that range in the view model, but the list is first requested only
 * when a RecoveryStatistics value arrives through LiveDataRegistry. That value also goes to the
 * adapter together with the range. Pull-to-refresh calls requestList, which calls
 * viewModel.setRefresh before fetching. The adapter's load-more callback calls requestNext, which
 * fetches without that reset.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.data.viewmodel.repository.HarvestDetailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.harvest.DetailView
import com.alvatec.farmuser.harvest.HarvestViewPresenter
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.HarvestDetailAdapter2
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIHarvestDetailFragment : NBIBaseFragment(), DetailView {

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.list)
    lateinit var mRecyclerView : RecyclerView

    @BindView(R.id.refresh)
    lateinit var refresh : SwipeRefreshLayout

    private val viewModel : HarvestDetailViewModel by viewModel()
    private lateinit var presenter : HarvestViewPresenter
    private val adapter = HarvestDetailAdapter2()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // ButterKnife.bind fills the @BindView fields from this inflated view, so those fields
        // must not be read before this runs.
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_harvest_detail, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun initView() {
        // If the arguments or either key are missing, start and end fall back to 0.
        viewModel.start = arguments?.getLong("START_TIME", 0) ?: 0
        viewModel.end = arguments?.getLong("END_TIME", 0) ?: 0

        presenter = HarvestViewPresenter(requiredContext)
        presenter.attachView(this)

        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onNavigateBack()
        }
        mTopBar.setTitle(R.string.harvest_detail_title)

        val manager = LinearLayoutManager(requiredContext)
        manager.canScrollVertically()
        mRecyclerView.layoutManager = manager
        mRecyclerView.adapter = adapter

        adapter.setOnLoadMoreListener {
            requestNext()
        }
        refresh.setOnRefreshListener {
            requestList()
        }

        // Nothing loads until this event fires. Each non-null value replaces the view model's
        // data, hands the statistics and range to the adapter, then runs a full list request. A
        // null value is ignored.
        LiveDataRegistry.INSTANCE.observe<RecoveryStatistics>(this, androidx.lifecycle.Observer<RecoveryStatistics?> {
            if(it != null) {
                viewModel.setData(it)
                adapter.setStatisticsAndTime(it, viewModel.start, viewModel.end)
                requestList()
                // consume the event so it is not delivered again
                LiveDataRegistry.INSTANCE.reset(RecoveryStatistics::class.java)
            }

        })

    }

    /**
     * This hook is empty because initView reads the arguments directly.
     */
    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun loadData() {

    }

    private fun requestList() {
        viewModel.setRefresh()
        // The loading callback turns the refresh spinner on, and both success and fail turn it
        // off, so it cannot stay spinning after a result.
        viewModel.getRecoveryDetailList(Observer(
            fail = {
                refresh.isRefreshing = false
                false
            },
            loading = {
                refresh.isRefreshing = true
            },
            success = {
                refresh.isRefreshing = false
                adapter.p0(it)
            }
        ))
    }

    /**
     * No setRefresh call here, so whatever state the view model kept from earlier requests carries
     * into this fetch.
     */
    private fun requestNext() {
        viewModel.getRecoveryDetailList(Observer(
            fail = {
                adapter.loadMoreFail()
                false
            },
            loading = {},
            success = {
                if(it == null || it.isEmpty()) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.r(it)
                }
            }
        ))
    }

}
