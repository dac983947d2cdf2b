/*
 * Shows a list of machines that can be filtered by machine type tabs and by a search keyword.
 * loadData clears the search box and asks the view model for all machines. The three callbacks of
 * its Observer drive the swipe-refresh indicator, and the final one passes the first element of
 * the returned pair to renderTabs and the second to the adapter. Type tabs and the search box both
 * narrow the list through the adapter's setTypeId and setKeyword. A refresh event posted to
 * LiveDataRegistry triggers a reload, and a top-bar add button is shown only when the cache holds
 * the create-machine permission.
 */
package com.alvatec.farmuser.ui.fragment.machine

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventRefreshMachine
import com.alvatec.farmuser.data.Machine2
import com.alvatec.farmuser.data.MachineList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.machine.MachineListViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.MachineListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIManageMachineListFragment : NBIBaseFragment() {

    /**
     * Koin's viewModel() delegate resolves the view model lazily, on first access through
     * getViewModel.
     */
    private val viewModelLazy: MachineListViewModel by viewModel()
    private val adapter = MachineListAdapter().apply {
        // The position callback casts the result of U(position) to Machine2, so any other item is
        // ignored; a match opens the detail fragment with its machine_id under "MACHINE_ID".
        u0 { _, position ->
            (U(position) as? Machine2)?.let {
                startFragmentForResult(NBIMachineDetailFragment().apply {
                    arguments = bundleOf("MACHINE_ID" to it.machine_id)
                })
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun renderTabs(typeList: List<MachineList>?) {
        // The tab strip is emptied first so that repeated loads do not duplicate tabs; a null or
        // empty list hides the strip and adds no "all" tab either.
        with(mTabScrollContent) {
            removeAllViews()
            if (typeList.isNullOrEmpty()) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
        }

        // One listener is shared by every tab. The type id is read from the tab's tag, and
        // clicking the already selected tab does nothing.
        val onTabCheckedChanged = View.OnClickListener {
            if (selectedTab == it) {
                return@OnClickListener
            }
            hideKeyboard()
            // selectedTab is set to the "all" tab during rendering, before any tab can be clicked.
            selectedTab!!.isSelected = false
            selectedTab = it.also {
                selectedTab = it
                selectedTab!!.isSelected = true
                // The tag holds -1 for the "all" tab or the item's type_id; it is cast to Int.
                adapter.setTypeId(it.getTag(R.id.id_activity_login) as Int)
            }
        }
        // The first tab (tag -1) stands for all machine types
        LayoutInflater.from(requiredContext).inflate(R.layout.view_goods_type, null)
            .let { it as QMUIRoundButton }
            .also {
                it.setOnClickListener(onTabCheckedChanged)
                it.setText(R.string.repository_title_all_type)
                it.setTag(R.id.id_activity_login, -1)
            }
            .also { mTabScrollContent.addView(it) }
            .also {
                // Every render marks the "all" tab as selected again.
                selectedTab = it
                selectedTab!!.isSelected = true
                ((it.layoutParams as LinearLayout.LayoutParams)
                    .also {
                        // Spacing: the first tab has a 16dp left margin, the others 8dp, and the
                        // last type tab also gets a 16dp right margin. For example, with 3 types,
                        // index 2 is the one given the right margin.
                        it.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
                    }).let { param -> it.layoutParams = param }
            }
        // The null and empty cases have already returned above, so typeList is non-null here.
        typeList!!.forEachIndexed { index, item ->
            LayoutInflater.from(requiredContext).inflate(R.layout.view_goods_type, null)
                .let { it as QMUIRoundButton }
                .also {
                    it.setText(item.type_name)
                    it.setOnClickListener(onTabCheckedChanged)
                    it.setTag(R.id.id_activity_login, item.type_id)
                }
                .also { mTabScrollContent.addView(it) }
                .also { btn ->
                    ((btn.layoutParams as LinearLayout.LayoutParams)
                        .also {
                            it.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 8)
                            if (index == typeList.size - 1) {
                                it.rightMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
                            }
                        }).let {
                        btn.layoutParams = it
                    }
                }
        }
    }

    /**
     * The currently highlighted tab; it stays null until the first non-empty render.
     */
    private var selectedTab: View? = null


    private fun getViewModel(): MachineListViewModel = viewModelLazy

    @BindView(R.id.sclLayout)
    lateinit var mSclLayout: HorizontalScrollView

    @BindView(R.id.tabsScrollView)
    lateinit var mTabScrollContent: LinearLayout

    @BindView(R.id.search)
    lateinit var mEtSearch: AppCompatEditText

    @BindView(R.id.refresh)
    lateinit var refresh: SwipeRefreshLayout

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The @BindView fields are bound only here, so they must not be touched before
        // onCreateView has run.
        return LayoutInflater.from(requiredContext).inflate(R.layout.fragment_manage_machine_list, null).also {
            ButterKnife.bind(this, it)
        }
    }

    override fun initView() {

        mTopBar.setTitle(R.string.repository_pager_title_machine_list)
        mTopBar.addLeftImageButton(
            R.mipmap.icon_topbar_back,
            R.id.qmui_topbar_item_left_back
        ).setOnClickListener {
            onBackPressed()
        }

        refresh.setOnRefreshListener {
            loadData()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).also {
            it.canScrollVertically()
        }
        mRecyclerView.adapter = adapter
        // Enter applies the keyword and consumes the key; every other key is passed on.
        mEtSearch.setOnKeyListener { _, i, _ ->
            if (i == KeyEvent.KEYCODE_ENTER) {
                adapter.setKeyword(mEtSearch.text.toString())
                return@setOnKeyListener true
            }
            false
        }
        mEtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Every edit, including the clear in loadData, reapplies the keyword filter.
                adapter.setKeyword(mEtSearch.text.toString())
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // Reload the list whenever a machine refresh event is posted
        LiveDataRegistry.INSTANCE.listen<EventRefreshMachine>(this) {
            loadData()
            // After reloading, the event type is reset in the registry.
            LiveDataRegistry.INSTANCE.reset(EventRefreshMachine::class.java)
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        // The Umeng page timing is paired across onResume and onPause and keyed by the class's
        // simple name.
        MobclickAgent.onPageStart(NBIManageMachineListFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIManageMachineListFragment::class.java.simpleName)
    }

    override fun loadData() {
        // Clearing the text fires the TextWatcher, which also resets the adapter's keyword to
        // empty.
        mEtSearch.setText(null)
        hideKeyboard()
        // The first lambda hides the tabs, stops the spinner and returns false. The second turns
        // the spinner on. The third receives a nullable pair of type list and machines.
        getViewModel().getAllMachine(Observer({ _ ->
            renderTabs(null)
            refresh.isRefreshing = false
            false
        }, {
            refresh.isRefreshing = true
        }, { pair ->
            refresh.isRefreshing = false
            // A null pair hides the tabs and passes null to setMachines.
            renderTabs(pair?.first)
            adapter.setMachines(pair?.second)
        }))
    }


    override fun onViewReady() {
        // Right-side buttons are cleared first so that repeated calls do not stack add buttons.
        mTopBar.removeAllRightViews()
        if (Cache.hasAuth(Auth.AUTH_REPOSITORY_CREATE_MACHINE)) {
            mTopBar.addRightImageButton(
                R.mipmap.icon_common_add,
                R.id.top_right_id_first
            ).setOnClickListener {
                hideKeyboard()
                // Opened for result and after hiding the keyboard, the same way the detail screen
                // is opened from the list.
                startFragmentForResult(NBICreateMachineFragment())
            }
        }
    }

}
