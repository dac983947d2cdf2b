/*
 * Shows the user's board list and lets the user create, edit or delete boards. initView sets up
 * the toolbar, list and pull-to-refresh, and subscribes to a shared LiveData that LiveDataRegistry
 * keeps under the EventRefreshBoardList class key. loadData asks MyBoardListViewModel for the
 * boards, fills MyBoardAdapter and writes the board count into the title. A confirmed delete calls
 * the view model, then posts an EventRefreshHomeBoard through the same registry and passes the
 * item to the adapter. A non-silent EventBoardRefresh from the base event channel also triggers a
 * reload.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvatec.farmuser.databinding.FragmentMyBoardListBinding
import com.alvatec.farmuser.data.BoardTab
import com.alvatec.farmuser.data.EventRefreshBoardList
import com.alvatec.farmuser.data.EventRefreshHomeBoard
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.autoSize
import com.alvatec.farmuser.data.showBottomLine
import com.alvatec.farmuser.data.sp2px
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.board.MyBoardListViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.EventBoardRefresh
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.MyBoardAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMyBoardListFragment : NBIBaseFragment() {
    /**
     * Supplied lazily by Koin's viewModel delegate, so it is only resolved the first time loadData
     * or deleteBoard touches it.
     */
    private val viewModel: MyBoardListViewModel by viewModel()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent and attachToRoot false, which is why the InflateParams lint
        // warning is suppressed; the binding must be assigned here before initView reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_my_board_list, null, false)
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        binding.toolbar.showBottomLine()
        binding.setLeftTap(Tap { onBackPressed() })
        binding.tvToolbarTitle.apply {
            setText(R.string.board_pager_home)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@NBIMyBoardListFragment.context)
            // Qualified so it refers to the fragment's adapter property rather than the
            // RecyclerView's own adapter.
            adapter = this@NBIMyBoardListFragment.adapter
        }
        binding.swipeRefresh.setOnRefreshListener { loadData() }
        binding.setRightTap(Tap {
            // Opened without arguments, while the edit path passes board fields, so the target
            // fragment can tell create from edit.
            val fragment = NBICreateOrEditBoardFragment()
            startFragmentForResult(fragment)
        })
        // On a list refresh event: notify the home board, reload, then clear the pending event
        val refreshObserver = androidx.lifecycle.Observer<EventRefreshBoardList?> {
            if (it != null) {
                val homeEvent = EventRefreshHomeBoard()
                // An existing holder gets postValue, which is delivered later on the main thread;
                // a new holder is seeded with value directly, so whoever observes it later still
                // receives the event as its current value.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshHomeBoard::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] as MutableLiveData<EventRefreshHomeBoard?>?)?.postValue(homeEvent)
                } else {
                    val data = MutableLiveData<EventRefreshHomeBoard?>()
                    data.value = homeEvent
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] = data
                }
                loadData()
                // Setting the value back to null clears the sticky event, so a fresh observer does
                // not reload again; the null that is delivered is ignored by the check above.
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshBoardList?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
                }
            }
        }
        // Observe the shared live data for the event class, creating it if not registered yet
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshBoardList::class.java)) {
            (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] as MutableLiveData<EventRefreshBoardList?>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshBoardList?>()
            // The lifecycle owner is this fragment, so the subscription follows the fragment's
            // lifecycle without manual removal.
            data.observe(this, refreshObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshBoardList::class.java] = data
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {

    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Silent refresh events are ignored, so only visible refreshes cause a network reload.
        if (event is EventBoardRefresh && !event.isSilent) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume under the same class simple name, so the analytics
        // page duration covers the resumed period.
        MobclickAgent.onPageEnd(NBIMyBoardListFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIMyBoardListFragment::class.java.simpleName)
    }

    /**
     * Handed to the base class so it can manage the refresh indicator that onLoadFinished
     * presumably stops.
     */
    override fun getSwipeRefreshLayout() = binding.swipeRefresh

    override fun loadData() {
        // The Observer takes three lambdas. The first ends loading and returns false, the second
        // shows a non-cancelable loading message, and the third receives the list.
        viewModel.getUserBoardList(Observer({
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }, { list ->
            onLoadFinished()
            adapter.setItems(list)
            // A null list counts as zero boards; for example, five boards produce the title
            // formatted with 5.
            val count = list?.size ?: 0
            binding.tvToolbarTitle.apply {
                text = getString(R.string.board_pager_my_board, count)
                // The text is shrunk between 11sp and 18sp, converted to pixels, so long localized
                // titles fit the toolbar.
                autoSize(sp2px(11), sp2px(18))
            }
        }))
    }

    /**
     * One listener serves every button in a row and branches on the clicked view id; a null item
     * returns early so stale positions do nothing.
     */
    private val adapter = MyBoardAdapter().apply {
        setOnItemClickListener { view, position ->
            val item = getItem(position) ?: return@setOnItemClickListener
            when (view.id) {
                R.id.btnDelete -> showDeleteConfirm(item, position)
                R.id.btnEdit -> {
                    val fragment = NBICreateOrEditBoardFragment().apply {
                        // These keys must match what NBICreateOrEditBoardFragment reads to prefill
                        // the board being edited.
                        arguments = bundleOf(
                            "BOARD_ID" to item.board_id,
                            "BOARD_NAME" to item.name,
                            "BOARD_REMARK" to item.comment
                        )
                    }
                    startFragmentForResult(fragment)
                }
            }
        }
    }

    private fun showDeleteConfirm(data: BoardTab, position: Int) {
        QMUIDialog.MessageDialogBuilder(requiredContext).apply {
            setMessage(R.string.board_tips_confirm_delete_group)
            // Cancel only closes the dialog through the shared stateless listener.
            addAction(0, R.string.common_btn_cancel, 0, DismissDialogListener)
            addAction(0, R.string.common_btn_delete, 0) { dialog, _ ->
                dialog.dismiss()
                deleteBoard(data, position)
            }
        }.create().show()
    }

    private fun deleteBoard(data: BoardTab, position: Int) {
        val boardId = data.board_id
        viewModel.delete(boardId, Observer({
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }, {
            onLoadFinished()
            toast(R.string.common_tips_delete_success)
            // Uses the same registry pattern as the refresh observer, so the home board learns of
            // the deletion even if it is not observing yet.
            val homeEvent = EventRefreshHomeBoard()
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshHomeBoard::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] as MutableLiveData<EventRefreshHomeBoard?>?)?.postValue(homeEvent)
            } else {
                val liveData = MutableLiveData<EventRefreshHomeBoard?>()
                liveData.value = homeEvent
                LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshHomeBoard::class.java] = liveData
            }
            // Only runs in the success callback, after the server call has completed.
            adapter.m0(data)
        }))
    }

    /**
     * Holds no state, so a single object is reused for every cancel button.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Declared var so onCreateView can assign it; its storage is handled by the
     * newAutoClearedValue delegate.
     */
    var binding by newAutoClearedValue<FragmentMyBoardListBinding>()
}
