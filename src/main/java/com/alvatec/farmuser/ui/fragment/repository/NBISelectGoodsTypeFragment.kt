/*
 * Shows a selectable list of either goods types or machine types, depending on the "FRAGMENT_FROM"
 * argument, and hands the chosen item back through the shared LiveDataRegistry cache. initView
 * copies the arguments into the view model, sets the adapter mode and wires the toolbar, add,
 * refresh and confirm controls, and subscribes to EventRefreshGoodsType. loadData fetches the list
 * through the view model and preselects the entry whose id equals "GOODS_TYPE_ID". The adapter's
 * selection callback stores the item in viewModel.selected, and the confirm button posts it under
 * its class key before going back.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.data.EventRefreshGoods
import com.alvatec.farmuser.data.EventRefreshGoodsType
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.MachineType
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.repository.SelectGoodsViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.TypeListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 选择物资类型
 */
class NBISelectGoodsTypeFragment : NBIBaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var mTopBar: ConstraintLayout

    @BindView(R.id.tv_toolbar_title)
    lateinit var titleView: TextView

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.chooseUnit)
    lateinit var mTvChooseUnit: AppCompatTextView

    @BindView(R.id.searchLayout)
    lateinit var mRlSearchLayout: RelativeLayout

    @BindView(R.id.iv_add)
    lateinit var addView: ImageView

    @BindView(R.id.tv_cancel)
    lateinit var cancelView: TextView

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Shared state between the adapter callback, loadData and the confirm button: from picks the
     * mode, initSelectedId drives preselection, and selected holds the current choice.
     */
    private val viewModel by viewModel<SelectGoodsViewModel>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with a null parent, hence the suppressed lint warning; ButterKnife then fills
        // every lateinit view field from this root, so they are usable only after this runs.
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_select_farming_type, null)
        ButterKnife.bind(this, root)
        return root
    }

    /**
     * Built when the fragment is constructed, but the callbacks read mTvChooseNum and viewModel
     * only when they fire. A null or unexpected item clears the label while still being stored as
     * the selection.
     */
    private val adapter = TypeListAdapter().apply {
        setOnItemSelected {
            viewModel.selected = it
            if (it is GoodsType) {
                mTvChooseNum.text = it.name
            } else if (it is MachineType) {
                mTvChooseNum.text = it.name
            } else {
                mTvChooseNum.text = null
            }
        }
        // Clicks go through the adapter's selectPosition with its default toggle, unlike the
        // preselection in loadData, which passes toggle = false.
        setOnItemClick { _, i ->
            selectPosition(i)
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {}

    override fun initView() {
        // The same default applies whether the key is absent or arguments is null. initSelectedId
        // falls back to 0, so nothing is preselected unless some type has id 0.
        viewModel.from = arguments?.getString("FRAGMENT_FROM", "FRAGMENT_CREATE_GOODS") ?: "FRAGMENT_CREATE_GOODS"
        viewModel.initSelectedId = arguments?.getInt("GOODS_TYPE_ID", 0) ?: 0
        // Any mode other than the machine one gets the goods title.
        titleView.setText(
            if (viewModel.from == "FRAGMENT_CREATE_MACHINE") {
                R.string.repository_pager_title_select_machine_type
            } else {
                R.string.repository_pager_title_set_goods_type
            }
        )
        adapter.setGoodsMode(viewModel.isGoodsType())
        mTopBar.background = ContextCompat.getDrawable(requireContext(), R.drawable.qmui_list_item_bg_with_border_bottom)
        cancelView.setOnClickListener { onBackPressed() }
        addView.setOnClickListener {
            // The when has no else, so for an unrecognised mode the add button does nothing. The
            // edit screen receives type 3 for goods and 5 for machines.
            when(viewModel.from) {
                "FRAGMENT_CREATE_GOODS" ->
                    startFragmentForResult(NBICommonEditFragment().apply {
                        arguments = bundleOf(
                            "COMMON_EDIT_TYPE" to 3
                        )
                    })
                "FRAGMENT_CREATE_MACHINE" ->
                    startFragmentForResult(NBICommonEditFragment().apply {
                        arguments = bundleOf(
                            "COMMON_EDIT_TYPE" to 5
                        )
                    })
            }
        }
        // This screen uses neither the unit label nor the search bar.
        mTvChooseUnit.text = null
        mRlSearchLayout.visibility = View.GONE
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = adapter
        mRefreshLayout.setOnRefreshListener { loadData() }
        // The choice is published only when its class matches the mode. A null or mismatched
        // selection falls through to the toast, while an unknown mode returns silently.
        mBtnConfirm.setOnClickListener {
            if (viewModel.from == "FRAGMENT_CREATE_GOODS") {
                val selected = viewModel.selected
                if (selected is GoodsType) {
                    LiveDataRegistry.INSTANCE.liveDataCache.apply {
                        // If nothing is registered under the class key yet, a new MutableLiveData
                        // is created with its value set synchronously, so an observer that
                        // attaches later still receives it. An existing entry gets postValue,
                        // which delivers on the main thread later.
                        if (containsKey(GoodsType::class.java)) (get(GoodsType::class.java) as MutableLiveData<Any?>?)?.postValue(selected) else MutableLiveData<Any?>().apply { value = selected }.also { put(GoodsType::class.java, it) }
                    }
                    onBackPressed()
                    return@setOnClickListener
                }
            } else if (viewModel.from == "FRAGMENT_CREATE_MACHINE") {
                val selected = viewModel.selected
                if (selected is MachineType) {
                    LiveDataRegistry.INSTANCE.liveDataCache.apply {
                        if (containsKey(MachineType::class.java)) (get(MachineType::class.java) as MutableLiveData<Any?>?)?.postValue(selected) else MutableLiveData<Any?>().apply { value = selected }.also { put(MachineType::class.java, it) }
                    }
                    onBackPressed()
                    return@setOnClickListener
                }
            } else {
                return@setOnClickListener
            }
            toast(R.string.repository_tips_type_cannot_be_empty)
        }
        // 物资类型变更后通知物资刷新，并重新加载类型列表
        val refreshTypeObserver = Observer<EventRefreshGoodsType> { event ->
            if (event != null) {
                LiveDataRegistry.INSTANCE.liveDataCache.apply {
                    if (containsKey(EventRefreshGoods::class.java)) {
                        (get(EventRefreshGoods::class.java) as MutableLiveData<Any?>?)?.postValue(
                            EventRefreshGoods()
                        )
                    } else {
                        MutableLiveData<Any?>().apply { value = EventRefreshGoods() }.also {
                            put(
                                EventRefreshGoods::class.java,
                                it
                            )
                        }
                    }
                    loadData()
                    // Clearing the event to null stops a later observer from re-handling the value
                    // that LiveData replays on subscription; the event != null check above ignores
                    // that null.
                    if (containsKey(EventRefreshGoodsType::class.java)) (get(EventRefreshGoodsType::class.java) as MutableLiveData<Any?>?)?.postValue(
                        null
                    ) else MutableLiveData<Any?>().apply { value = null }.also {
                        put(
                            EventRefreshGoodsType::class.java,
                            it
                        )
                    }
                }
            }
        }
        // Observed with this fragment as lifecycle owner. If the key is missing, the LiveData is
        // created and registered, so a later poster finds this observer.
        LiveDataRegistry.INSTANCE.liveDataCache.apply {
            if (containsKey(EventRefreshGoodsType::class.java)) {
                (get(EventRefreshGoodsType::class.java) as MutableLiveData<EventRefreshGoodsType>?)?.observe(
                    this@NBISelectGoodsTypeFragment,
                    refreshTypeObserver
                )
            } else {
                MutableLiveData<EventRefreshGoodsType>().also {
                    it.observe(this@NBISelectGoodsTypeFragment, refreshTypeObserver)
                    put(
                        EventRefreshGoodsType::class.java,
                        it
                    )
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume so the analytics page is timed by class simple name.
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    fun isAutoLoadEnabled(): Boolean = false

    override fun loadData() {
        // The first and third callbacks stop the refresh spinner and the second starts it; only
        // the third receives the list.
        viewModel.getTypeList(com.alvatec.farmuser.data.Observer({
            mRefreshLayout.isRefreshing = false
            false
        }, {
            mRefreshLayout.isRefreshing = true
        }, {
            mRefreshLayout.isRefreshing = false
            // Stays -1 when no id matches. The last matching index wins, for example with ids [3,
            // 7] and initSelectedId 7, res becomes 1. For a null list the loop is skipped and
            // setItems gets null.
            var res = -1
            it?.forEachIndexed { index, obj ->
                (obj as? GoodsType)?.takeIf { type ->
                    type.id == viewModel.initSelectedId // id相等时仅选中
                }?.apply {
                    res = index
                }
                (obj as? MachineType)?.takeIf { type ->
                    type.id == viewModel.initSelectedId // id相等时仅选中
                }?.apply {
                    res = index
                }
            }
            adapter.setItems(it)
            // Preselection passes toggle = false, and with res still -1 it points at no entry.
            adapter.selectPosition(res, toggle = false)
        }))
    }
}
