/*
 * Lists staff members, with search by name, pull-to-refresh and a link to each member's details.
 * initView sets up the data binding and ties the view model's key LiveData to the adapter's name
 * filter, so typing filters the list. loadData clears the key, then fetches every user into the
 * adapter. An EventRefreshUserList from LiveDataRegistry triggers a reload, and onViewReady shows
 * an add-staff button only when Cache reports the staff-creation permission.
 */
package com.alvatec.farmuser.ui.fragment.staff

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.databinding.FragmentStaffBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventRefreshUserList
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.viewmodel.staff.StaffViewModel
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.StaffAdapter2
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

// MVVM
class NBIStaffFragment : NBIBaseFragment() {

    private fun goBack() {
        onBackPressed()
    }

    // AutoCleared
    var binding by newAutoClearedValue<FragmentStaffBinding>(this)

    private val staffViewModel: StaffViewModel by viewModel()
    private val staffAdapter: StaffAdapter2 = StaffAdapter2().apply {
        setOnItemClickListener { _, position ->
            hideKeyboard()
            when (val staff = getItem(position)) {
                is Staff -> {
                    // Opens the detail screen for the tapped staff member, passing its user_id
                    // under the USER_ID key.
                    startFragmentForResult(NBIStaffDetailFragment().also {
                        it.arguments = bundleOf("USER_ID" to staff.user_id)
                    })
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // 使用DataBinding加载xml
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_staff, null, false)
        // The root is returned only after binding is assigned, because initView and later steps
        // read the views through binding.
        return binding.root
    }

    override fun initView() {
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { goBack() }
        binding.topBar.setTitle(R.string.staff_page_title_my_staff)

        binding.recyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }
        binding.recyclerView.adapter = staffAdapter
        binding.refreshLayout.setOnRefreshListener { loadData() }

        // Enter applies the current key at once and consumes the key event; any other key returns
        // false so the field still handles it.
        binding.searchInput.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                staffAdapter.filterByName(staffViewModel.key.value)
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Setting the lifecycle owner lets the layout's LiveData expressions refresh while this
        // fragment is active.
        binding.viewModel = staffViewModel
        binding.lifecycleOwner = this

        // Each change to key, whether typed or set to null in loadData, re-filters the adapter.
        staffViewModel.key.observe(this, Observer {
            staffAdapter.filterByName(it)
        })

        LiveDataRegistry.INSTANCE.observe<EventRefreshUserList>(this) {
            // A null value means there is no pending event, so nothing is reloaded.
            it ?: return@observe
            loadData()
            // The event type's registry entry is reset after the reload.
            LiveDataRegistry.INSTANCE.reset(EventRefreshUserList::class.java)
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {}

    override fun onPause() {
        super.onPause()
        // Ends the analytics page that onResume started, using the same class-name key so the two
        // calls pair up.
        MobclickAgent.onPageEnd(NBIStaffFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        MobclickAgent.onPageStart(NBIStaffFragment::class.java.simpleName)
    }

    override fun loadData() {
        // Clearing the key first, through the key observer, removes any name filter before the
        // fresh list arrives.
        staffViewModel.key.value = null
        hideKeyboard()
        // The full package name is needed because androidx.lifecycle.Observer is imported under
        // the same simple name.
        staffViewModel.getAllUser(com.alvatec.farmuser.data.Observer(
            fail = {
                binding.refreshLayout.isRefreshing = false
                false
            },
            loading = {
                binding.refreshLayout.isRefreshing = true
            },
            success = {
                binding.refreshLayout.isRefreshing = false
                staffAdapter.setStaffs(it)
            }
        ))
    }

    override fun onViewReady() {
        // Old right-side buttons are removed first, so repeated calls don't stack duplicate add
        // buttons.
        binding.topBar.removeAllRightViews()
        // Returns early without the add button when the user lacks AUTH_REPOSITORY_CREATE_STAFF.
        Cache.hasAuth(Auth.AUTH_REPOSITORY_CREATE_STAFF) || return

        binding.topBar.addRightImageButton(R.mipmap.icon_common_add, R.id.top_right_id_first).setOnClickListener {
            hideKeyboard()
            startFragmentForResult(NBIEditStaffInfoFragment())
        }
    }
}
