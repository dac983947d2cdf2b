/*
 * Shows one machine's details and its paged use history in a swipe-refreshable list, with the id
 * taken from the fragment arguments in initView. loadData fetches both the detail and the first
 * history page through the view model, and the adapter's load-more callback fetches later pages
 * through requestNext. The adapter's machine field is the shared state: success callbacks set it,
 * and the avatar click and the edit menu item read it. A process-wide map in LiveDataRegistry,
 * keyed by class, passes refresh events and the machine being edited between pages.
 */
package com.alvatec.farmuser.ui.fragment.machine

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.databinding.FragmentMachineDetailBinding
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventRefreshMachine
import com.alvatec.farmuser.data.EventRefreshMachineDetail
import com.alvatec.farmuser.data.MachineDetail
import com.alvatec.farmuser.data.MachineUseTitle
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.machine.MachineDetailViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.MachineDetailAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMachineDetailFragment : NBIBaseFragment() {
    private val viewModel: MachineDetailViewModel by viewModel()
    /**
     * The adapter is built with the fragment, not with its view, so it keeps its rows and its
     * machine while the binding is recreated.
     */
    private val machineDetailAdapter = MachineDetailAdapter().apply {
        setOnItemClickListener { view, position ->
            val item = getItem(position)
            // Title rows only expand or collapse their group. Other rows are handled by the id of
            // the child view that was clicked.
            if (item is MachineUseTitle) {
                // A set flag means the group gets collapsed, otherwise expanded. The adapter's
                // load-more row is then shown only while the group is expanded.
                if (item.expandable) {
                    collapse(position)
                    l0(false)
                } else {
                    expand(position)
                    l0(true)
                }
            } else {
                when (view.id) {
                    R.id.goodsAvatar -> {
                        // machine stays null until a detail request succeeds, so tapping the
                        // avatar before then, or with an empty image url, does nothing.
                        machine?.let {
                            (it).image?.let { url ->
                                if (url.isNotEmpty()) {
                                    HDImageActivity.start(requireContext(), arrayOf(url))
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        enableLoadMore()
        // Each load-more request goes to requestNext, which reports failure back to the adapter
        // through loadMoreFail.
        setOnLoadMoreListener {
            requestNext()
        }
    }

    /**
     * Assigned in onCreateView; getSwipeRefreshLayout, initView and the request callbacks all read
     * it, so they rely on that assignment having happened.
     */
    var binding: FragmentMachineDetailBinding by newAutoClearedValue()

    /**
     * Built lazily by showMoreMenu and reset to null in onViewReady, so the menu is rebuilt once
     * for each new view.
     */
    private var moreMenuDialog: QMUIDialog? = null
    /**
     * Built only once and kept across views, because showMoreMenu skips it when it is already set.
     */
    private var deleteConfirmDialog: QMUIDialog? = null
    private fun deleteMachine() {
        // As used here, the three Observer lambdas handle failure (its Boolean result is false),
        // request start (shows loading) and success.
        viewModel.deleteMachine(Observer({ _ ->
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }, {
            onLoadFinished()
            toast(R.string.common_tips_delete_success)
            // notify the machine list that it has to refresh
            val event = EventRefreshMachine()
            // When an entry exists, postValue hands the event to its observers on the main thread.
            // Otherwise a new LiveData is stored holding the event, and since LiveData gives its
            // latest value to each observer that becomes active, a list page that observes it
            // later still receives it.
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachine::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] as MutableLiveData<EventRefreshMachine>?)?.postValue(event)
            } else {
                val data = MutableLiveData<EventRefreshMachine>()
                data.value = event
                LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] = data
            }
            // The machine no longer exists, so the page closes after a successful delete.
            onBackPressed()
        }))
    }

    private fun showMoreMenu() {
        if (moreMenuDialog == null) {
            if (deleteConfirmDialog == null) {
                val deleteBuilder = QMUIDialog.MessageDialogBuilder(requiredContext)
                deleteBuilder.setMessage(R.string.common_tips_sure_to_delete)
                // Cancelling the confirmation reopens the menu, so the user returns to where they
                // were before choosing delete.
                deleteBuilder.addAction(0, R.string.common_btn_cancel, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                    moreMenuDialog?.show()
                })
                deleteBuilder.addAction(0, R.string.common_btn_delete, 0, QMUIDialogAction.ActionListener { dialog, _ ->
                    dialog.dismiss()
                    deleteMachine()
                })
                deleteConfirmDialog = deleteBuilder.create()
            }
            val deleteButton = QMUIDialogMenuItemView.TextItemView(requiredContext, getString(R.string.common_btn_delete))
            deleteButton.setTextColor(ContextCompat.getColor(requiredContext, R.color.app_config_color_red))
            val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            // Both items depend on this permission, which is the same check that adds the more
            // button in onViewReady. Without it the menu would have no items, but then it cannot
            // be opened.
            if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_OR_DELETE_MACHINE_INFO)) {
                builder.addItem(getString(R.string.repository_pager_title_edit_machine), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // machine is null if no detail has loaded yet, and the nullable LiveData
                    // passes that null on unchanged.
                    val machine = machineDetailAdapter.machine
                    // hand the current machine over to the edit page
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(MachineDetail::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] as MutableLiveData<MachineDetail?>?)?.postValue(machine)
                    } else {
                        val data = MutableLiveData<MachineDetail?>()
                        data.value = machine
                        LiveDataRegistry.INSTANCE.liveDataCache[MachineDetail::class.java] = data
                    }
                    // The machine is put in the registry before the edit page is started.
                    startFragmentForResult(NBICreateMachineFragment())
                })
                builder.addItem(deleteButton, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // The !! holds because this same call built deleteConfirmDialog above if it
                    // was still null.
                    deleteConfirmDialog!!.show()
                })
            }
            moreMenuDialog = builder.create()
        }

    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout


    /**
     * setRefresh runs first, so the history fetched here is the start of a fresh load. The detail
     * and history requests run side by side, and only the history request drives the refresh
     * spinner, so the spinner can stop before the detail arrives.
     */
    override fun loadData() {
        viewModel.setRefresh()
        viewModel.getMachineDetail(Observer({ _ ->
            false
        }, {}, { machine ->
            machineDetailAdapter.machine = machine
        }))
        viewModel.getUseHistory(Observer({ _ ->
            binding.refreshLayout.isRefreshing = false
            false
        }, {
            binding.refreshLayout.isRefreshing = true
        }, {
            binding.refreshLayout.isRefreshing = false
            machineDetailAdapter.replaceItems(it)
        }))
    }

    private fun requestNext() {
        // The result goes to setItems, while loadData uses replaceItems, keeping a reload separate
        // from later pages.
        viewModel.getUseHistory(Observer({ _ ->
            machineDetailAdapter.loadMoreFail()
            false
        }, {}, {
            machineDetailAdapter.setItems(it)
        }))
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd pairs with the onPageStart in onResume, and both use the same page name so the
        // analytics tool can match them.
        MobclickAgent.onPageEnd(NBIMachineDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIMachineDetailFragment::class.java.simpleName)
    }

    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false; the base fragment gets the root view
        // back from this method.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_machine_detail, null, false)
        return binding.root
    }

    override fun onReceiveArguments(arguments: Bundle?) {

    }

    override fun initView() {
        // Defaults to 0 when there are no arguments or the "MACHINE_ID" key is missing.
        viewModel.id = arguments?.getInt("MACHINE_ID", 0) ?: 0

        binding.topBar.setTitle(R.string.repository_pager_title_machine_detail)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        LinearLayoutManager(requiredContext).canScrollVertically()
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@NBIMachineDetailFragment.context)
            adapter = machineDetailAdapter
            binding.refreshLayout.run {
                setOnRefreshListener {
                    loadData()
                }
            }
        }

        //监听刷新页面事件
        val refreshObserver = androidx.lifecycle.Observer<EventRefreshMachineDetail?> { event ->
            if (event != null) {
                // Another page has flagged a change, so only the detail is fetched again and the
                // history stays as it is. On success, the machine list is also told to refresh.
                viewModel.getMachineDetail(Observer({ _ ->
                    binding.refreshLayout.isRefreshing = false
                    false
                }, {
                    binding.refreshLayout.isRefreshing = true
                }, { machine ->
                    binding.refreshLayout.isRefreshing = false
                    machineDetailAdapter.machine = machine
                    // notify the machine list that it has to refresh
                    val refreshEvent = EventRefreshMachine()
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachine::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] as MutableLiveData<EventRefreshMachine>?)?.postValue(refreshEvent)
                    } else {
                        val data = MutableLiveData<EventRefreshMachine>()
                        data.value = refreshEvent
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachine::class.java] = data
                    }
                }))
                // reset the event so that it is handled only once
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachineDetail::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] as MutableLiveData<EventRefreshMachineDetail?>?)?.postValue(null)
                } else {
                    // Whichever branch runs, the stored value ends up null, and the null check
                    // above then ignores it, so one event triggers only one reload.
                    val data = MutableLiveData<EventRefreshMachineDetail?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] = data
                }
            }
        }
        // The observer is bound to the fragment's own lifecycle. If an event was stored before
        // this page existed, it is delivered once the fragment becomes active.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshMachineDetail::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] as MutableLiveData<EventRefreshMachineDetail?>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshMachineDetail?>()
            data.observe(this, refreshObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshMachineDetail::class.java] = data
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Clearing the cached menu makes the next tap rebuild it for the current context.
        moreMenuDialog = null
        // Right-side views are removed first, so calling this again does not stack duplicate more
        // buttons.
        binding.topBar.removeAllRightViews()
        if (Cache.hasAuth(Auth.AUTH_REPOSITORY_EDIT_OR_DELETE_MACHINE_INFO)) {
            binding.topBar.addRightImageButton(R.mipmap.iocn_common_more, R.id.top_right_id_first).setOnClickListener {
                showMoreMenu()
                // showMoreMenu only builds the dialog when it is missing, and this line shows it.
                moreMenuDialog?.show()
            }
        }
    }
}
