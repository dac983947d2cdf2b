/*
 * Shows notice messages in a swipe-to-refresh list and lets the user post a new one from an edit
 * text. initView connects the top bar, list, refresh gesture, send tap and IME done key to the
 * view model. loadData fetches and replaces the list, while the adapter's load-more listener
 * requests further pages. A successful send clears the input and reloads. Tapping a message marks
 * it read and posts an EventRefreshMainMsg through LiveDataRegistry.
 */
package com.alvatec.farmuser.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.OnClick
import com.alvatec.farmuser.data.EventRefreshMainMsg
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SystemMsg
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.message.SystemMsgViewModel
import com.alvatec.farmuser.databinding.FragmentNoticeMsgBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.autoCleared as autoClearedValue
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.adapter.SystemMessageAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBINoticeMsgFragment : NBIBaseFragment() {

    private val viewModel by viewModel<SystemMsgViewModel>()
    var binding by autoClearedValue<FragmentNoticeMsgBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // No parent is passed and attachToRoot is false, so the root gets its layout params from
        // whatever later attaches it; this is why the InflateParams lint warning is suppressed.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_notice_msg,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        binding.topBar.addLeftImageButton(
            R.mipmap.icon_topbar_back,
            R.id.qmui_topbar_item_left_back
        ).setOnClickListener {
            onBackPressed()
        }
        binding.topBar.setTitle(R.string.message_title_notice_farm)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is a property initialized at construction, so it already exists here with
        // its click and load-more listeners attached.
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        binding.setTap(Tap { send() })
        // The done key triggers the same send as the tap binding. Returning true consumes that
        // action, and any other action id falls through to default handling.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                send()
                true
            } else {
                false
            }
        }
        binding.viewModel = viewModel
        // The lifecycle owner lets the layout observe the view model's LiveData, such as content,
        // which send clears after success.
        binding.lifecycleOwner = this
    }

    override fun onReceiveArguments(arguments: Bundle?) {}

    @OnClick
    internal fun onClick(view: View) {
        when (view.id) {
            R.id.bt_send -> {
                send()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume, so each visible period is reported under the class's
        // simple name.
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout
    override fun loadData() {
        // setRefresh is called before the fetch, so this request is treated as a refresh, and its
        // result replaces the whole list through setNewData. Load-more calls the same fetch
        // without it and hands pages to r.
        viewModel.setRefresh()
        viewModel.getSystemMsg(Observer(
                fail = { _ ->
                    binding.refreshLayout.isRefreshing = false
                    false
                },
                loading = {
                    binding.refreshLayout.isRefreshing = true
                },
                success = {
                    binding.refreshLayout.isRefreshing = false
                    adapter.setNewData(it)
                }
        ))
    }

    private fun send() {
        // Only success resets the input and calls loadData, so the new message appears in a
        // freshly reloaded list; failure just ends the loading state.
        viewModel.addFarmNoticeMsg(Observer(
            fail = { i ->
                onLoadFinished()
                false
            },
            loading = {
                showLoading(null, false)
            },
            success = {
                onLoadFinished()
                hideKeyboard()
                viewModel.content.value = null
                loadData()
            }
        ))
    }

    private val adapter: SystemMessageAdapter = SystemMessageAdapter().apply {
        setOnItemClickListener { _, position ->
            val item = getItem(position)
            if (item is SystemMsg) {
                dealRead(item)
            }
        }
        setOnLoadMoreListener {
            // A null or empty page ends loading at once. A non-empty but short page, for example 7
            // items, goes to r and then also ends loading, because it is under 10.
            viewModel.getSystemMsg(Observer(
                fail = {
                    loadMoreFail()
                    false
                },
                loading = {
                },
                success = {
                    if (it.isNullOrEmpty()) {
                        loadMoreEnd()
                    } else {
                        r(it)
                        // fewer than a full page means there is nothing more to load
                        if (it.size < 10) {
                            loadMoreEnd()
                        }
                    }
                }
            ))
        }
    }

    private fun dealRead(item: SystemMsg) {
        // Only success is handled; if the read call fails, no refresh event is posted.
        viewModel.setRead(item.id, Observer(
            success = {
                LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
            }
        ))
    }
}
