/*
 * Lets the user pick one goods item for a mission plan. Goods can be filtered by type, and a
 * warehouse is chosen from a tab strip. Loading runs as a chain: loadData fetches warehouses,
 * applyWarehouses builds the warehouse tabs and then fetches goods types, and applyGoodsTypes
 * rebuilds the type buttons and then fetches the goods list into the single-select adapter. The
 * adapter's selection listener keeps viewModel.goods and the chosen-name label in step, and the
 * confirm button reads that value. Confirming fetches the goods' units, opens the dosage fragment
 * for a result and publishes an EventFarmingGoods through the shared LiveDataRegistry cache.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.bean.NBIGoodsBean
import com.alvatec.farmuser.bean.NBIUnitBean
import com.alvatec.farmuser.data.EventFarmingGoods
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WareHouse
import com.alvatec.farmuser.data.viewmodel.mission.SelectOneGoodsViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.contract.goods.UnitsView
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.adapter.GoodsAdapter3
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements GoodsCallback and UnitsView so that the GoodsPresenter created in initView, with this
 * fragment as its view, can call back into it.
 */
class NBISelectGoodsFragment : NBIBaseFragment(), GoodsCallback, UnitsView {
    @BindView(R.id.tv_cancel)
    lateinit var cancelView: TextView

    @BindView(R.id.tv_toolbar_title)
    lateinit var titleView: TextView

    @BindView(R.id.toolbar)
    lateinit var mTopBar: ConstraintLayout

    @BindView(R.id.repositoryLayout)
    lateinit var mLlRepository: LinearLayout

    @BindView(R.id.repositorySeg)
    lateinit var mRepositoryTab: QMUITabSegment

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.chooseUnit)
    lateinit var mTvChooseUnit: AppCompatTextView

    @BindView(R.id.searchLayout)
    lateinit var mRlSearchLayout: RelativeLayout

    @BindView(R.id.refreshLayout)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.sclLayout)
    lateinit var mSclLayout: HorizontalScrollView

    @BindView(R.id.tabsScrollView)
    lateinit var mLLTypeLayout: LinearLayout

    private lateinit var presenter: GoodsPresenter

    private val viewModel: SelectOneGoodsViewModel by viewModel()

    private val adapter: GoodsAdapter3 = GoodsAdapter3().apply {
        setSelectMode(1)
        setOnSelectChangedListener {
            // getOrNull(0) turns an empty selection into null. Deselecting the only selected item
            // therefore clears both viewModel.goods and the label.
            viewModel.goods = it.getOrNull(0)
            val goods = viewModel.goods
            mTvChooseNum.setText(goods?.goods_name)
        }
        // Tapping a row toggles that item's selection, which in turn fires the selection listener
        // above.
        setOnItemClickListener { _, i ->
            toggleSelect(getItem(i))
        }
    }

    /**
     * Stays null until applyGoodsTypes runs, so the first buildTypeButtons call shows only the
     * "all" button.
     */
    private var goodsTypes: List<GoodsType>? = null

    /**
     * Kept in the same order as the tabs that buildWarehouseTabs adds, one tab per entry.
     * showDosageView relies on this to map the tab strip's selectedIndex back to a warehouse.
     */
    private var warehouses: List<WareHouse>? = null

    /**
     * Taken from the FRAGMENT_FROM argument and passed unchanged to the dosage fragment under the
     * same key.
     */
    private var fromFragment: String? = null

    // 记录 类型选项卡最后一次点击的选项
    private var selectedTypeView: View? = null

    private var selectionChanged = false

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = mRefreshLayout

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val view = LayoutInflater.from(requiredContext)
            .inflate(R.layout.fragment_add_worker, null)
        ButterKnife.bind(this, view)
        return view
    }

    override fun isLazyLoad(): Boolean {
        return false
    }

    override fun initView() {
        // Falls back to 0 when there are no arguments or no PLAN_ID entry. The id is later
        // forwarded to the dosage fragment.
        viewModel.id = arguments?.getInt("PLAN_ID", 0) ?: 0

        presenter = GoodsPresenter(requiredContext).apply {
            setView(this@NBISelectGoodsFragment)
        }

        titleView.setText(R.string.mission_page_title_select_goods)
        mTopBar.background = ContextCompat.getDrawable(
            requiredContext, R.drawable.qmui_list_item_bg_with_border_bottom
        )

        cancelView.setOnClickListener { onBackPressed() }

        // Clears any text the layout gives the unit field.
        mTvChooseUnit.text = null

        // The search bar from the shared layout is hidden and the warehouse strip is shown
        // instead.
        mRlSearchLayout.visibility = View.GONE
        mLlRepository.visibility = View.VISIBLE
        mRecyclerView.layoutManager = LinearLayoutManager(requiredContext).apply {
            canScrollVertically()
        }
        mRecyclerView.adapter = adapter

        // Turns off pull-to-refresh. The loading chain sets isRefreshing itself to show and hide
        // the spinner.
        mRefreshLayout.isEnabled = false
        mBtnConfirm.setOnClickListener {
            val goods = viewModel.goods
            // No goods selected yet: only a message dialog is shown, and no unit request is made.
            if (goods == null) {
                QMUIDialog.MessageDialogBuilder(requiredContext).apply {
                    setMessage(R.string.mission_tips_select_goods_empty)
                    addAction(R.string.common_btn_sure) { dialog, _ ->
                        dialog.dismiss()
                    }
                }.create().show()
            } else {
                showDosageView(goods)
            }
        }

        // First build, before any data has loaded. goodsTypes is still null, so only the "all"
        // button exists and the horizontal scroll view is hidden.
        buildTypeButtons()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        bundle?.let {
            val missionId = it.getString("KEY_mission_id", null)
            val goodsBean = it.getParcelable<NBIGoodsBean>("KEY_mission_goods_obj")
            // Of the values read from the bundle, only fromFragment is stored in a field.
            fromFragment = it.getString("FRAGMENT_FROM", null)
        }
    }

    override fun onDestroy() {
        presenter.onStart()
        // Pending presenter requests are cancelled before the fragment is torn down by
        // super.onDestroy.
        presenter.cancelRequest()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Umeng page tracking. onPause ends the page that onResume started, both keyed by the
        // class's simple name.
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    @SuppressLint("InflateParams")
    private fun buildTypeButtons() {
        // 类型选项卡Type覆写OnClick事件方法
        val typeClickListener = View.OnClickListener { v ->
            if (selectedTypeView === v) {
                // Tapping the already-selected button does nothing, so the adapter is not filtered
                // again.
                return@OnClickListener
            }
            // The !! relies on buildTypeButtons having set selectedTypeView to the "all" button
            // before any listener can fire.
            selectedTypeView!!.isSelected = false
            selectedTypeView = v
            selectedTypeView!!.isSelected = true
            selectionChanged = false
            // The tag holds "0" for the "all" button and the GoodsType id for the others.
            // Filtering happens inside the adapter without a new request.
            adapter.filterByType(v.getTag(R.id.id_activity_login).toString())
        }
        // buildTypeButtons runs twice, once from initView and once after the types load, so old
        // buttons are removed first to avoid duplicates.
        mLLTypeLayout.removeAllViews()

        // 类型选项卡默认按钮 => 全部
        val allButton = LayoutInflater.from(requiredContext)
            .inflate(R.layout.view_goods_type, null) as QMUIRoundButton
        allButton.setOnClickListener(typeClickListener)
        allButton.setText(R.string.mission_btn_all_goods)
        allButton.setTag(R.id.id_activity_login, "0")

        mLLTypeLayout.addView(allButton)
        // The button was inflated with a null root, so its layoutParams are only set once addView
        // supplies LinearLayout defaults. Reading them before addView would make this cast fail.
        var layoutParams = allButton.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
        allButton.layoutParams = layoutParams

        // A rebuild always resets the selection to "all", even if a type was selected before.
        selectedTypeView = allButton
        selectedTypeView!!.isSelected = true

        // 商品类型 选项卡
        val types = goodsTypes
        if (types != null && types.isNotEmpty()) {
            for (i in types.indices) {
                val typeView = LayoutInflater.from(requiredContext)
                    .inflate(R.layout.view_goods_type, null) as QMUIRoundButton
                typeView.setText(types[i].name)
                typeView.setOnClickListener(typeClickListener)
                typeView.setTag(R.id.id_activity_login, types[i].id)
                mLLTypeLayout.addView(typeView)
                layoutParams = typeView.layoutParams as LinearLayout.LayoutParams
                // Example with three types: "all" gets 16dp on the left, each type button gets 8dp
                // on the left, and only the third also gets 16dp on the right.
                layoutParams.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 8)
                // Only the last type button gets the wider right margin.
                if (i == types.lastIndex) {
                    layoutParams.rightMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
                }
                typeView.layoutParams = layoutParams
            }
            mSclLayout.visibility = View.VISIBLE
        } else {
            mSclLayout.visibility = View.GONE
        }
    }

    private fun buildWarehouseTabs() {
        mRepositoryTab.run {
            // Clears tabs from any earlier build before the list is checked.
            reset()

            val list = warehouses
            // With no warehouses the strip is hidden, and later showDosageView finds no warehouse
            // for the selected index.
            if (list == null || list.isEmpty()) {
                visibility = View.GONE
                return
            }

            visibility = View.VISIBLE
            list.forEach {
                val builder = tabBuilder()
                builder.setText(it.name)
                // Passes the grey 999 color and the blue color for the tab's two text states.
                builder.setColor(
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_config_color_text_999
                    ),
                    ContextCompat.getColor(
                        requiredContext,
                        R.color.app_color_blue_2
                    )
                )
                addTab(builder.build(requiredContext))
            }

            // Six or more warehouses switch the strip to scrollable mode. Five or fewer use fixed
            // mode.
            if (list.size > 5) {
                setMode(QMUIBasicTabSegment.MODE_SCROLLABLE)
            } else {
                setMode(QMUIBasicTabSegment.MODE_FIXED)
            }
            notifyDataChanged()
            // Selects the first warehouse by default, so a confirm without touching the tabs uses
            // warehouses[0].
            selectTab(0)
        }
    }

    override fun loadData() {
        // If the first callback runs, applyWarehouses gets null, so the warehouse strip is hidden
        // but goods types are still requested.
        viewModel.getWarehouse(Observer({
            applyWarehouses(null)
            false
        }, {
            // The spinner is shown here and stays on until a later step in the chain turns it off.
            mRefreshLayout.isRefreshing = true
        }) {
            applyWarehouses(it)
        })
    }

    private fun applyWarehouses(list: List<WareHouse>?) {
        warehouses = list
        buildWarehouseTabs()
        // The spinner is turned off only in the first callback here. Otherwise it stays on until
        // the goods list step finishes.
        viewModel.getAllGoodsType(Observer({
            mRefreshLayout.isRefreshing = false
            false
        }, {
        }) {
            applyGoodsTypes(it)
        })
    }

    private fun applyGoodsTypes(list: List<GoodsType>) {
        goodsTypes = list
        buildTypeButtons()
        viewModel.getGoodsList(Observer({
            mRefreshLayout.isRefreshing = false
            false
        }, {
        }) {
            mRefreshLayout.isRefreshing = false
            adapter.setGoodsList(it)
            // Reads back whatever selection the adapter holds after the new list is set, and syncs
            // viewModel.goods and the label to it, or to null when nothing is selected.
            viewModel.goods = adapter.getSelectedGoods().getOrNull(0)
            val goods = viewModel.goods
            mTvChooseNum.setText(goods?.goods_name)
        })
    }

    private fun showDosageView(goods: Goods) {
        // The goods id is sent as a string. A loading indicator is shown while the unit list is
        // fetched.
        viewModel.getGoodsUnitList(goods.goods_id.toString(), Observer({
            onLoadFinished()
            false
        }, {
            showLoadingById(R.string.loading_request, false)
        }) {
            onLoadFinished()
            // The dosage screen opens only after the units have arrived, and it carries both the
            // FRAGMENT_FROM value and the plan id.
            startFragmentForResult(NBIGoodsDosageFragment().apply {
                arguments = bundleOf("FRAGMENT_FROM" to fromFragment, "PLAN_ID" to viewModel.id)
            })
            // getOrNull guards against an index with no matching warehouse. In that case the event
            // carries id 0 and an empty name, and a null goods_name likewise becomes an empty
            // string.
            val warehouse: WareHouse? = warehouses?.getOrNull(mRepositoryTab.selectedIndex)
            val eventFarmingGoods = EventFarmingGoods(
                warehouse?.id ?: 0,
                warehouse?.name ?: "",
                goods.goods_id,
                goods.goods_name ?: "",
                units = it
            )
            // 发送选中商品事件
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventFarmingGoods::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] as MutableLiveData<EventFarmingGoods>?)
                    ?.postValue(eventFarmingGoods)
            } else {
                // On first publication the LiveData is created with its value set directly and
                // stored in the cache, so observers registered later receive it on subscribe.
                // After that the cached instance is reused and updated through postValue, which
                // delivers the value on the main thread afterwards.
                val liveData = MutableLiveData<EventFarmingGoods>()
                liveData.value = eventFarmingGoods
                LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] = liveData
            }
        })
    }

    override fun showUnits(unitBeans: ArrayList<NBIUnitBean>, goodsBean: NBIGoodsBean, position: Int) {
        handleGoodsUnits(unitBeans)
    }

    private fun handleGoodsUnits(units: ArrayList<NBIUnitBean>) {

    }

}
