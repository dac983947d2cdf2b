/*
 * Lets the user pick one farming category from a refreshable list and hands the choice back
 * through a shared LiveData registry keyed by class. The adapter's selection callback stores the
 * chosen category in the view model and shows its name; confirm reads that stored value, publishes
 * it under the FarmingCate key and pops the back stack. loadData fetches the categories and
 * preselects the one whose id equals the id passed in arguments. A registry entry for
 * EventRefreshFarmingType, observed for this fragment's lifecycle, triggers a reload and is then
 * reset to null.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.mission.PresenterCallback
import com.alvatec.farmuser.data.EventRefreshFarmingType
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.viewmodel.mission.SelectFarmingTypeViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.DataRefreshEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.SelectFarmingTypeAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectFarmingTypeFragment : NBIBaseFragment(), PresenterCallback {

    @BindView(R.id.toolbar)
    lateinit var mTopBar: ConstraintLayout

    @BindView(R.id.tv_cancel)
    lateinit var cancelView: TextView

    @BindView(R.id.tv_toolbar_title)
    lateinit var titleView: TextView

    @BindView(R.id.topLayout)
    lateinit var mFlTopLayout: FrameLayout

    @BindView(R.id.searchLayout)
    lateinit var mRlSearchLayout: RelativeLayout

    @BindView(R.id.iv_add)
    lateinit var addView: ImageView

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: androidx.recyclerview.widget.RecyclerView

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: androidx.appcompat.widget.AppCompatTextView

    @BindView(R.id.chooseUnit)
    lateinit var mTvChooseUnit: androidx.appcompat.widget.AppCompatTextView

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    private val viewModel: SelectFarmingTypeViewModel by viewModel()

    /**
     * The adapter is created with the fragment, but its callbacks touch viewModel and
     * mTvChooseNum, so they must not fire before initView has bound the views; a null category
     * clears both the stored choice and the label.
     */
    private val adapter = SelectFarmingTypeAdapter().apply {
        setOnItemSelected { cate ->
            viewModel.selectFarmingCate = cate
            mTvChooseNum.text = cate?.name
        }

        // Row clicks only ask the adapter to toggle; the stored choice changes solely through the
        // selection callback above.
        setOnItemClick { _, position ->
            toggleSelection(position)
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        return View.inflate(
                requiredContext,
                R.layout.fragment_select_farming_type,
                null).apply {
            ButterKnife.bind(this@NBISelectFarmingTypeFragment, this)
        }
    }

    override fun onRetry() {}


    override fun initView() {
        // A missing argument becomes 0, so nothing is preselected unless some category has id 0.
        viewModel.initSelectedId = arguments?.getInt("FARMING_TYPE_ID", 0) ?: 0
        titleView.text = getString(R.string.mission_page_title_select_farming_type)
        mTopBar.background = ContextCompat.getDrawable(requiredContext,
                R.drawable.qmui_list_item_bg_with_border_bottom)

        cancelView.setOnClickListener {
            popBackStack()
        }

        // The shared edit screen is opened for a result with edit type 4.
        addView.setOnClickListener {
            val fragment = NBICommonEditFragment()
            val args = Bundle()
            args.putInt("COMMON_EDIT_TYPE", 4)
            fragment.arguments = args
            startFragmentForResult(fragment)
        }

        mFlTopLayout.visibility = View.GONE
        mTvChooseUnit.visibility = View.GONE
        mTvChooseNum.text = null
        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }
        mRecyclerView.adapter = adapter

        mRefreshLayout.setOnRefreshListener {
            loadData()
        }

        mBtnConfirm.setOnClickListener {
            // Confirm does nothing but show a hint until the adapter has reported a non-null
            // selection.
            if (viewModel.selectFarmingCate == null) {
                showToast(getString(R.string.mission_tips_select_farming_type))
                return@setOnClickListener
            }

            val selectFarmingCate = viewModel.selectFarmingCate

            // Publish the chosen type to whoever listens for FarmingCate
            val registry = LiveDataRegistry.INSTANCE.liveDataCache
            // An existing entry gets the value by postValue, which delivers it later on the main
            // thread; a missing entry is created with the value set at once, so a screen that
            // observes it afterwards still receives it.
            if (registry.containsKey(FarmingCate::class.java)) {
                @Suppress("UNCHECKED_CAST")
                (registry[FarmingCate::class.java] as MutableLiveData<FarmingCate?>?)?.postValue(selectFarmingCate)
            } else {
                val data = MutableLiveData<FarmingCate?>()
                data.value = selectFarmingCate
                registry[FarmingCate::class.java] = data
            }

            // Because postValue is asynchronous, listeners see the new value only after this
            // screen has been popped.
            baseFragmentActivity.popBackStack()
        }


        // 注册事件
        val refreshObserver = Observer<EventRefreshFarmingType?> {
            // Null is the reset state, so skipping it stops the postValue(null) below from
            // triggering another reload in a loop.
            if (it != null) {
                loadData()
                // Reset the refresh event once handled
                val eventRegistry = LiveDataRegistry.INSTANCE.liveDataCache
                if (eventRegistry.containsKey(EventRefreshFarmingType::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    (eventRegistry[EventRefreshFarmingType::class.java] as MutableLiveData<EventRefreshFarmingType?>?)?.postValue(null)
                } else {
                    val data = MutableLiveData<EventRefreshFarmingType?>()
                    data.value = null
                    eventRegistry[EventRefreshFarmingType::class.java] = data
                }
            }
        }
        // Creating the entry when absent means a later publisher finds the same LiveData this
        // fragment observes; the observer is bound to this fragment's lifecycle.
        val registry = LiveDataRegistry.INSTANCE.liveDataCache
        if (registry.containsKey(EventRefreshFarmingType::class.java)) {
            @Suppress("UNCHECKED_CAST")
            (registry[EventRefreshFarmingType::class.java] as MutableLiveData<EventRefreshFarmingType?>?)?.observe(this, refreshObserver)
        } else {
            val data = MutableLiveData<EventRefreshFarmingType?>()
            data.observe(this, refreshObserver)
            registry[EventRefreshFarmingType::class.java] = data
        }
    }

    override fun onReceiveArguments(Arguments: Bundle?) {}

    @SuppressLint("CheckResult")
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is DataRefreshEvent -> {

            }
        }
    }
    /**
     * Page analytics end here and start in onResume, so each visible period is counted once.
     */
    override fun onPause() {
        super.onPause()
        // 页面名，放在要统计页面的 onPause()
        MobclickAgent.onPageEnd(NBISelectFarmingTypeFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        // 页面名，放在要统计页面的 onResume()
        MobclickAgent.onPageStart(NBISelectFarmingTypeFragment::class.java.simpleName)
    }

    /**
     * Hands the bound refresh layout to the base class.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return mRefreshLayout
    }

    /**
     * Paging is off; loadData replaces the whole list at once.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        // Of the three callbacks, the first ends loading and returns false, the second shows the
        // loading indicator, and the third receives the result list.
        viewModel.getAllFarmingCate(com.alvatec.farmuser.data.Observer<List<FarmingCate>>({
            onLoadFinished()
            false
        }, {
            showLoading(null, false)
        }, { result ->
            onLoadFinished()
            // -1 stands for no match. For example, with initSelectedId 7 and ids [3, 7, 9] the
            // loop yields position 1; with no match -1 is passed on. If ids repeat, the last match
            // wins.
            var selectedPosition = -1

            result?.forEachIndexed { index, farmingCate ->
                if (farmingCate.id == viewModel.initSelectedId) {
                    selectedPosition = index
                }
            }

            adapter.setNewData(result)
            // The selection is applied after setNewData so the position refers to the new list.
            adapter.toggleSelection(selectedPosition, false)
        }))
    }

    /**
     * Exposes the label that shows the chosen category's name.
     */
    fun getTvChooseNum(): AppCompatTextView {
        return mTvChooseNum
    }
}
