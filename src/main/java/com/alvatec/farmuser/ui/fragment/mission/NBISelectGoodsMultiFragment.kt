/*
 * Lets the user pick several goods, filtered by type, and sends the chosen list back to the
 * previous screen. The goods types load first; only when they succeed are the type buttons rebuilt
 * and the goods list fetched. The adapter holds the selection, and the count label follows it. On
 * confirm, goods that were passed in as arguments keep their original beans and new picks are
 * converted. The result is posted through EventBus before the fragment closes.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.data.Goods
import com.alvatec.farmuser.data.GoodsType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.mission.SelectGoodsMultiViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.EventAdapterUpdate
import com.alvatec.farmuser.ui.adapter.GoodsAdapter3
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISelectGoodsMultiFragment : NBIBaseFragment(),
    GoodsCallback {

    @BindView(R.id.top_bar)
    lateinit var mTopBar: ConstraintLayout

    @BindView(R.id.repository_tab)
    lateinit var mRepositoryTab: QMUITabSegment

    @BindView(R.id.rl_top_layout)
    lateinit var mRlSearchLayout: RelativeLayout

    @BindView(R.id.tv_select_choose_units)
    lateinit var mTvChooseUnit: AppCompatTextView

    @BindView(R.id.tv_select_choose_numbers)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.btn_complete)
    lateinit var mBtnConfirm: QMUIAlphaButton

    @BindView(R.id.refresh_view)
    lateinit var mRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.ll_select_layout)
    lateinit var mLlRepository: LinearLayout

    @BindView(R.id.tv_title)
    lateinit var titleView: TextView

    @BindView(R.id.tv_cancel)
    lateinit var cancelView: TextView

    /**
     * Comes from the arguments and stays null when no bundle arrives; it seeds the adapter's
     * selection and supplies beans to reuse on confirm.
     */
    private var selectedGoods: ArrayList<NBIManageGoodsBean>? = null
    private val goodsAdapter = GoodsAdapter3()
    private var goodsTypes: List<GoodsType>? = null
    /**
     * The type button shown as selected; the click listener compares it with the clicked view to
     * skip repeat clicks.
     */
    private var selectedTypeView: View? = null
    private var searchActive: Boolean = false

    private var presenter: GoodsPresenter? = null

    @BindView(R.id.ll_repository_layout)
    lateinit var mLLTypeLayout: LinearLayout

    @BindView(R.id.scl_layout)
    lateinit var mSclLayout: HorizontalScrollView

    private val viewModel: SelectGoodsMultiViewModel by viewModel()


    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        // Gives the base fragment the layout whose spinner the loading callbacks below switch on
        // and off.
        return mRefreshLayout
    }

    override fun isLazyLoadEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        // Of the three callbacks, the first clears the spinner and returns false, the second shows
        // it, and the third gets the loaded list.
        viewModel.getAllGoodsType(
            Observer<List<GoodsType>>({
                mRefreshLayout.isRefreshing = false
                false
            }, {
                mRefreshLayout.isRefreshing = true
            },
                {
                    mRefreshLayout.isRefreshing = false
                    // The goods request starts only from here, so goods never load before the
                    // types succeed.
                    onGoodsTypesLoaded(it)
                }))
    }

    private fun onGoodsTypesLoaded(goodsTypes: List<GoodsType>) {
        // The type list is stored before the buttons are rebuilt because buildGoodsTypeButtons
        // reads the field, not a parameter.
        this.goodsTypes = goodsTypes
        buildGoodsTypeButtons()

        viewModel.getGoodsList(
            Observer<List<Goods>>({
                mRefreshLayout.isRefreshing = false
                false
            }, {
                mRefreshLayout.isRefreshing = true
            },
                {
                    mRefreshLayout.isRefreshing = false
                    goodsAdapter.setGoodsList(it)
                    // Selection is restored after each new list is set, so goods passed in come
                    // back checked; the label then shows the restored count.
                    goodsAdapter.restoreSelection(selectedGoods)
                    mTvChooseNum.text = goodsAdapter.getSelectedGoods().size.toString()
                }))
    }

    @SuppressLint("InflateParams")
    private fun buildGoodsTypeButtons() {

        val listener = View.OnClickListener { v ->
            if (selectedTypeView == v) {
                return@OnClickListener
            }
            selectedTypeView?.isSelected = false
            selectedTypeView = v
            selectedTypeView?.isSelected = true

            searchActive = false

            // The tag is "0" for the all-goods button and a type id for the others; toString turns
            // either into the filter key.
            val tag = v.getTag(R.id.id_activity_login).toString()
            goodsAdapter.filterByType(tag)
        }

        //动态添加按钮
        mLLTypeLayout.removeAllViews()
        var button: Button
        var layoutParams: LinearLayout.LayoutParams
        button =
            LayoutInflater.from(requiredContext).inflate(R.layout.view_goods_type, null) as QMUIRoundButton
        button.setOnClickListener(listener)
        button.setText(R.string.mission_btn_all_goods)
        button.setTag(R.id.id_activity_login, "0")
        mLLTypeLayout.addView(button)
        layoutParams = button.getLayoutParams() as LinearLayout.LayoutParams
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
        button.setLayoutParams(layoutParams)
        selectedTypeView = button
        button.isSelected = true
        // With no types yet, as on the call from initView, the scroll container is hidden and only
        // the all-goods button sits inside it.
        if (goodsTypes.isNullOrEmpty()) {
            mSclLayout.visibility = View.GONE
        } else {
            for (i in goodsTypes!!.indices) {
                button = LayoutInflater.from(requiredContext)
                    .inflate(R.layout.view_goods_type, null) as QMUIRoundButton
                button.setText(goodsTypes!![i].name)
                button.setOnClickListener(listener)
                button.setTag(R.id.id_activity_login, goodsTypes!![i].id)
                mLLTypeLayout.addView(button)
                layoutParams = button.getLayoutParams() as LinearLayout.LayoutParams
                // For example, with three types the margins run all-goods 16dp left, then 8dp left
                // on each type, plus 16dp right on the third.
                layoutParams.leftMargin = QMUIDisplayHelper.dp2px(requiredContext, 8)
                // Only the last button gets the 16dp right margin.
                if (i == goodsTypes!!.lastIndex) {
                    layoutParams.rightMargin = QMUIDisplayHelper.dp2px(requiredContext, 16)
                }
                button.setLayoutParams(layoutParams)
            }
            mSclLayout.visibility = View.VISIBLE
        }

    }

    override fun onCreateView(): View? {
        // ButterKnife binds the annotated fields to this inflated view, so none of them may be
        // used before this returns.
        return LayoutInflater.from(requiredContext).inflate(R.layout.fragment_add_worker, null)
            .also {
                ButterKnife.bind(this, it)
            }
    }

    override fun initView() {
        // The presenter is kept so that onDestroy can cancel its request.
        presenter = GoodsPresenter(requiredContext).also {
            it.setView(this)
        }

        titleView.setText(R.string.repository_pager_title_select_goods)

        mTopBar.background = ContextCompat.getDrawable(
            requiredContext,
            R.drawable.qmui_list_item_bg_with_border_bottom
        )
        cancelView.setOnClickListener {
            onBackPressed()
        }

        mTvChooseUnit.setText(R.string.repository_title_selected_goods_count_unit)
        mRlSearchLayout.visibility = View.GONE
        mLlRepository.visibility = View.VISIBLE
        mRepositoryTab.visibility = View.GONE
        val layoutManager = LinearLayoutManager(requiredContext)
        layoutManager.canScrollVertically()
        mRecyclerView.layoutManager = layoutManager
        // Every selection change rewrites the count label, which keeps it in step with the adapter
        // after the first load.
        goodsAdapter.setOnSelectionChangedListener { result ->
            mTvChooseNum.text = "${result.size}"
        }
        mRecyclerView.adapter = goodsAdapter
        // Tapping a row toggles that item, so a second tap removes it from the selection.
        goodsAdapter.setOnItemClickListener { _, position ->
            goodsAdapter.toggleSelection(goodsAdapter.getItem(position))
        }

        // Pull-to-refresh is turned off, but the loading callbacks still show and hide the
        // spinner.
        mRefreshLayout.isEnabled = false

        mBtnConfirm.setOnClickListener {
            // When nothing is selected, a dialog is shown and the handler returns, so no event is
            // posted and the screen stays open.
            if (goodsAdapter.getSelectedGoods().isEmpty()) {
                val fBuilder = QMUIDialog.MessageDialogBuilder(requiredContext)
                fBuilder.setMessage(R.string.mission_tips_select_goods_empty)
                fBuilder.addAction(R.string.common_btn_sure, DismissDialogListener)
                fBuilder.create().show()
                return@setOnClickListener
            }

            //EventBus发送选择的商品
            EventBus.getDefault()
                .post(
                    EventAdapterUpdate(buildSelectedGoodsList())
                )

            // The fragment closes only after the event is posted, so subscribers get the list
            // before this screen goes away.
            onBackPressed()
        }

        // This first build runs before any types have loaded, so the buttons appear at once and
        // are replaced when loadData succeeds.
        buildGoodsTypeButtons()
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        bundle?.let {
            // The same key must be used by whoever opens this fragment; a missing key leaves the
            // field null.
            selectedGoods = it.getParcelableArrayList(
                "KEY_mission_goods_unit_list"
            )
        }
    }

    override fun onDestroy() {
        presenter!!.onStart()
        presenter!!.cancelRequest()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so each visible period is reported under the
        // class's simple name.
        MobclickAgent.onPageEnd(NBISelectGoodsMultiFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISelectGoodsMultiFragment::class.java.simpleName)
    }

    /**
     * One stateless listener that only dismisses the dialog, so a single shared object serves
     * every dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }

    }

    /**
     * The result follows the adapter's selection order. For example, if the arguments held goods
     * "12" and goods 12 and 15 are selected, the result holds the passed-in bean for 12 and a new
     * bean for 15.
     */
    private fun buildSelectedGoodsList(): ArrayList<NBIManageGoodsBean> = ArrayList<NBIManageGoodsBean>().also { result ->
        goodsAdapter.getSelectedGoods().forEach {
            val existing = selectedGoods?.firstOrNull { bean -> bean.goods_id == it.goods_id.toString() }
            result.add(existing ?: toManageGoodsBean(it))
        }
    }

    private fun toManageGoodsBean(goods: Goods): NBIManageGoodsBean = NBIManageGoodsBean().apply {
        // The id becomes a string here, and the lookup in buildSelectedGoodsList compares it as a
        // string, so 15 becomes "15" and matches a bean with goods_id "15".
        goods_id = goods.goods_id.toString()
        goods_name = goods.goods_name
        brand = goods.brand
        url = goods.image
        unit = goods.price_unit
        price = goods.price.toString()
        type_id = goods.goods_type_id.toString()
        batchSwitch = goods.isBatch
        shelfLife = goods.shelf_life
    }
}
