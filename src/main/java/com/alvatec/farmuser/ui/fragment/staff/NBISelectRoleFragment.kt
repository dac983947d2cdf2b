/*
 * Shows a list of roles and returns the one the user taps to the previous screen. initView reads
 * ROLE_ID into the view model, wires the top bar, pull-to-refresh and the list, and loadData fills
 * the adapter through getAllRole. A tap on a Role posts it to LiveDataRegistry and then closes the
 * screen, so the result leaves through the registry, not through a fragment result.
 */
package com.alvatec.farmuser.ui.fragment.staff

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
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.viewmodel.staff.StaffRoleViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.adapter.RoleEmptyAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectRoleFragment : NBIBaseFragment() {

    private fun goBack() {
        onBackPressed()
    }

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    private val roleViewModel: StaffRoleViewModel by viewModel()
    private val roleAdapter: RoleEmptyAdapter = RoleEmptyAdapter().apply {
        // Only items that are a Role are acted on; a tap on any other item type does nothing.
        setOnItemClickListener { _, position ->
            when (val role = getItem(position)) {
                is Role -> {
                    // The role is posted before goBack, so it is in the registry by the time this
                    // screen is closed.
                    LiveDataRegistry.INSTANCE.post(role)
                    goBack()
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View =
        LayoutInflater.from(requiredContext).inflate(R.layout.fragment_select_other, null).also {
            ButterKnife.bind(this, it)
        }

    override fun initView() {
        // The view model gets the caller's ROLE_ID, or 0 when there is no arguments bundle or no
        // such key.
        roleViewModel.initId = arguments?.getInt("ROLE_ID", 0) ?: 0

        mTopBar.setTitle(R.string.staff_pager_select_role)
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { goBack() }
        // Clears any padding the inflated layout puts on the list, so the rows fill its full
        // width.
        mRecyclerView.setPadding(0, 0, 0, 0)

        // A pull re-runs loadData, and the loading and finishing callbacks there turn the spinner
        // on and off.
        mRefreshLayout.setOnRefreshListener { loadData() }
        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }
        mRecyclerView.adapter = roleAdapter
    }

    override fun onReceiveArguments(bundle: Bundle?) {}

    override fun loadData() {
        // Every outcome stops the refresh spinner; only success replaces the adapter's items with
        // the loaded roles.
        roleViewModel.getAllRole(Observer(
            fail = {
                mRefreshLayout.isRefreshing = false
                false
            },
            loading = {
                mRefreshLayout.isRefreshing = true
            },
            success = {
                mRefreshLayout.isRefreshing = false
                roleAdapter.setItems(it)
            }
        ))
    }
}
