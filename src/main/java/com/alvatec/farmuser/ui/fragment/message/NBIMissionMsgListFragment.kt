/*
 * A paged list of alarm and plan messages, filtered by a type number and a read flag taken from
 * the fragment's arguments. initView copies those arguments into the view model and wires up the
 * adapter, the swipe-to-refresh, the mark-all-read button and the refresh-event listener.
 * requestData loads the first page into the adapter, and the adapter's load-more listener appends
 * later pages. Tapping a message marks it read and opens a detail screen, while marking all read
 * asks for confirmation first. Every successful read change posts the refresh events that make
 * these lists reload.
 */
package com.alvatec.farmuser.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.data.EventRefreshMainMsg
import com.alvatec.farmuser.data.EventRefreshReadMsg
import com.alvatec.farmuser.data.EventRefreshUnreadMsg
import com.alvatec.farmuser.data.MsgAlarm
import com.alvatec.farmuser.data.MsgPlan
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.message.MessageListViewModel
import com.alvatec.farmuser.database.DatabaseInitPresenter
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.SystemMessageAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMissionMsgListFragment : NBIBaseFragment(), BaseView {

    /**
     * Makes loadDataOnce issue its request only the first time it is called on this instance.
     */
    private var firstLoad: Boolean = true

    /**
     * Bound by ButterKnife in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.recyclerView)
    internal lateinit var mRecyclerView: RecyclerView
    @BindView(R.id.refreshLayout)
    internal lateinit var mRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.emptyView)
    internal lateinit var mEmptyView: QMUIEmptyView
    @BindView(R.id.btnRead)
    internal lateinit var mBtnRead: QMUIAlphaImageButton

    /**
     * Koin resolves this lazily, so the listeners set up in init can refer to it before the
     * fragment is attached.
     */
    private val viewModel: MessageListViewModel by viewModel()

    /**
     * Built in init, before any view exists, so its listeners must not touch bound views.
     */
    private val adapter: SystemMessageAdapter

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout?
            = mRefreshLayout

    fun shouldShowTitleBar(): Boolean {
        return false
    }

    init {
        adapter = SystemMessageAdapter().apply {
            // The when has no else branch, so items that are neither MsgAlarm nor MsgPlan do
            // nothing when tapped.
            setOnItemClickListener { _, position ->

                when (val item = getItem(position)) {
                    is MsgAlarm -> {
                        // The read request is asynchronous, and navigation does not wait for it to
                        // finish.
                        markAlarmRead(item)
                        // Only the greenhouse id and name come from the alarm. This Plot is posted
                        // to the registry just before the monitor screen is opened.
                        val plot = Plot(item.greenhouse_id, null, 0, 0, 0, 0, item.greenhouse, 0, null)
                        LiveDataRegistry.INSTANCE.post(plot)

                        startFragmentForResult(NBIMonitorTabMonitorFragment())
                    }

                    is MsgPlan -> {
                        markPlanRead(item)
                        startFragmentForResult(MissionDetailFragment().apply {
                            arguments = bundleOf(
                                "PLAN_ID" to item.plan_id,
                                "FRAGMENT_KEY_MISSION_FARMING_TYPE" to 6
                            )
                        })
                    }
                }
            }

            // Unlike requestData, this does not call setRefresh first, so getContent is asked for
            // further content rather than a reset list.
            setOnLoadMoreListener {
                viewModel.getContent(Observer(
                    fail = { loadMoreFail(); false },
                    loading = {},
                    success = {
                        if (!it.isNullOrEmpty())
                            r(it)
                        // A page shorter than 10 items means there is nothing more to load
                        if (it.isNullOrEmpty() || it.size < 10)
                            loadMoreEnd()
                    }
                ))
            }
        }
    }

    /**
     * Its success posts all three refresh events. The read or unread event reaches the listener
     * that initView registers and reloads the matching lists.
     */
    private fun markAlarmRead(alarm: MsgAlarm) {
        viewModel.setRead(alarm.id, Observer(
            success = {
                logDebug("设置已读")

                LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshReadMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshUnreadMsg())
            }
        ))
    }

    /**
     * Does the same as markAlarmRead, but takes the id from a plan message.
     */
    private fun markPlanRead(plan: MsgPlan) {
        viewModel.setRead(plan.id, Observer(
            success = {
                logDebug("设置已读")

                LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshReadMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshUnreadMsg())
            }
        ))
    }

    /**
     * Replaces the adapter's data rather than appending to it. If the page has 7 items, setNewData
     * shows them and loadMoreEnd stops paging; if it has 10, load-more stays active.
     */
    private fun requestData() {
        viewModel.setRefresh()
        viewModel.getContent(Observer(
            fail = { mRefreshLayout.isRefreshing = false; false },
            loading = { mRefreshLayout.isRefreshing = true },
            success = {
                mRefreshLayout.isRefreshing = false
                adapter.setNewData(it)
                if (it.isNullOrEmpty() || it.size < 10)
                    adapter.loadMoreEnd()
            }
        ))
    }

    /**
     * Created in initView with this fragment as its view.
     */
    private lateinit var msgPresenter: DatabaseInitPresenter

    /**
     * onLoadFinished runs on both failure and success to end the loading state started by
     * showLoading.
     */
    private fun requestSetAllRead() {
        viewModel.setReadAll(Observer(
            fail = { onLoadFinished(); false },
            loading = { showLoading(null, false) },
            success = {
                onLoadFinished()
                LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshReadMsg())
                LiveDataRegistry.INSTANCE.post(EventRefreshUnreadMsg())
            }
        ))
    }

    /**
     * The confirm action dismisses the dialog before sending the request.
     */
    private fun showMarkAllReadDialog() {

        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(R.string.common_title_tips)
            .setMessage(R.string.message_tips_sure_make_all_read)
            .addAction(R.string.common_btn_cancel, dismissListener)
            .addAction(R.string.common_btn_sure, object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()

                    requestSetAllRead()
                }

            })
            .show()
    }

    /**
     * A stateless listener shared by every dialog, used here for the cancel button.
     */
    private object dismissListener : QMUIDialogAction.ActionListener {

        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Left empty. The first load happens in loadDataOnce instead.
     */
    override fun loadData() {

    }

    /**
     * After the first call, reloads come only from swipe-to-refresh or the refresh events.
     */
    fun loadDataOnce(){

        if (firstLoad){
            firstLoad = false

            requestData()
        }

    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {

        // Inflating with a null parent means any layout params on the layout's root are ignored.
        val contentView = LayoutInflater.from(requiredContext).inflate(R.layout.view_msg_refresh_layout, null)

        ButterKnife.bind(this, contentView)

        return contentView
    }

    override fun initView() {

        // Without arguments, the type falls back to 0 and the list shows unread messages.
        viewModel.type = arguments?.getInt("MSG_TYPE", 0) ?: 0
        viewModel.isRead = arguments?.getBoolean("MSG_READ", false) ?: false

        adapter.setEmptyType(viewModel.type)

        msgPresenter = DatabaseInitPresenter(requiredContext)
        msgPresenter.setView(this)

        // The mark-all-read button is hidden on the list of read messages.
        mBtnRead.visibility = if (viewModel.isRead) View.GONE else View.VISIBLE
        mBtnRead.setOnClickListener {

            showMarkAllReadDialog()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }
        mRecyclerView.adapter = adapter
        mRefreshLayout.setOnRefreshListener {
            requestData()
        }

        // Each list listens only for the event that matches its read flag. After reloading, it
        // resets that event class in the registry.
        if (viewModel.isRead)
            LiveDataRegistry.INSTANCE.listen<EventRefreshReadMsg>(this) {
                requestData()

                LiveDataRegistry.INSTANCE.reset(EventRefreshReadMsg::class.java)
            }
        else
            LiveDataRegistry.INSTANCE.listen<EventRefreshUnreadMsg>(this) {
                requestData()

                LiveDataRegistry.INSTANCE.reset(EventRefreshUnreadMsg::class.java)
            }
    }

    override fun onReceiveArguments(args: Bundle?) {

    }

    /**
     * Only delegates to the base class.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }

}
