/*
 * Shows the user's charts as categories in a two-column grid, lets the user pick one chart, and
 * then either hands that chart back or adds it to a board. initView copies BOARD_ID and BOARD_NAME
 * into the view model and sets up the top bar and the grid. loadData fetches the categories and
 * passes them to the adapter. The adapter holds the picked chart in selectedChart, and the confirm
 * button reads it from there. Page analytics start in onResume and end in onPause.
 */
package com.alvatec.farmuser.ui.fragment.board

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.data.ChartCategory
import com.alvatec.farmuser.data.ChartList
import com.alvatec.farmuser.data.EventRefreshBoard
import com.alvatec.farmuser.data.EventRefreshEditBoard
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.board.SelectChartViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.adapter.SelectChartAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.appcompat.widget.AppCompatTextView

class NBISelectChartFragment : NBIBaseFragment() {
    @BindView(R.id.chooseNum)
    lateinit var mTvChooseNum: AppCompatTextView

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.btnConfirm)
    lateinit var mBtnConfirm: QMUIAlphaButton

    private val selectChartViewModel: SelectChartViewModel by viewModel()

    /**
     * The adapter is built when the fragment is constructed. Its lambdas read mTvChooseNum, a
     * lateinit field that ButterKnife only assigns in onCreateView, so reading it earlier throws.
     */
    private val adapter = SelectChartAdapter().apply {
        u0 { view, position ->
            when (val item = this.N(position)) {
                is ChartCategory -> {
                    // A tapped category's expandable flag decides whether its position is
                    // collapsed or expanded.
                    if (item.expandable) {
                        this.collapse(position)
                    } else {
                        this.expand(position)
                    }
                }
                is ChartList -> {
                    // A chart becomes selected only through taps on the itemCard view; taps on any
                    // other view of a chart row leave selectedChart unchanged.
                    if (view.id == R.id.itemCard) {
                        this.selectedChart = item
                    }
                }
            }

        }

        setOnChartSelected {
            // A null chart skips getShowName, so the label text is set to null.
            it?.getShowName(this@NBISelectChartFragment.context).also {
                mTvChooseNum.text = it
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflating with a null parent leaves the root's layout params unresolved against any
        // container, which is why the lint warning is suppressed.
        return LayoutInflater.from(requiredContext)
            .inflate(R.layout.fragment_select_chart_type, null).also {
                // Binding must finish here, because initView reads the bound lateinit views.
                ButterKnife.bind(this, it)
            }
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    override fun initView() {
        selectChartViewModel.apply {
            // A missing argument gives 0, and the confirm button treats a boardId of 0 as having
            // no board to save to.
            boardId = arguments?.getInt("BOARD_ID", 0) ?: 0
            // A missing or empty name later chooses EventRefreshEditBoard over EventRefreshBoard.
            boardName = arguments?.getString("BOARD_NAME", "") ?: ""
        }

        mTopBar.apply {
            setTitle(R.string.board_pager_add_chart)
            // Cancel only goes back and posts nothing to LiveDataRegistry.
            addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
                onBackPressed()
            }
        }

        // Two spans per row, so the grid shows two columns.
        val mLayoutManager = GridLayoutManager(requiredContext, 2)
        mRecyclerView.apply {
            layoutManager = mLayoutManager;adapter = this@NBISelectChartFragment.adapter
        }

        (mRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        mBtnConfirm.setOnClickListener {
            val mSelectedChart = adapter.selectedChart

            // With nothing selected, the click shows a toast and stops; no request is made and the
            // screen stays open.
            if (mSelectedChart == null) {
                showToast(getString(R.string.board_tips_please_select_chart))
                return@setOnClickListener
            }

            // Without a board, the chosen chart is handed back to the previous screen instead of being saved
            if (selectChartViewModel.boardId == 0) {
                onBackPressed()
                // The mapped chart is posted after onBackPressed, in the same click, for whichever
                // screen is listening on LiveDataRegistry.
                LiveDataRegistry.INSTANCE.post(adapter.selectedChart?.map())
                return@setOnClickListener
            }

            // Success and failure both dismiss the loading dialog that the loading callback
            // showed. Only success posts a refresh event and closes the screen.
            selectChartViewModel.addBoardChart(
                mSelectedChart,
                Observer(
                    loading = {
                        showLoadingDialog(null, true)
                    },
                    success = {
                        dismissLoading()
                        if (this.selectChartViewModel.boardName.isEmpty()) {
                            // With no board name, the generic edit-board refresh is posted;
                            // otherwise the refresh event carries the name.
                            LiveDataRegistry.INSTANCE.post(EventRefreshEditBoard())
                        } else {
                            LiveDataRegistry.INSTANCE.post(EventRefreshBoard(this.selectChartViewModel.boardName))
                        }
                        onBackPressed()
                    },
                    fail = {
                        dismissLoading()
                        false
                    })
            )
        }

    }

    override fun onPause() {
        super.onPause()
        // This ends the page using the same simple class name that onResume starts with, so the
        // start and end calls pair up.
        MobclickAgent.onPageEnd(NBISelectChartFragment::class.java.simpleName)
    }




    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISelectChartFragment::class.java.simpleName)
    }


    override fun loadData() {

        // Each category's expandable flag is set to true before the list reaches the adapter. A
        // null list skips that loop but is still passed on.
        this.selectChartViewModel.getUserChartList(

                Observer<List<ChartCategory>>(
                    loading = {
                        showLoading(null, false)
                    },
                    success = {
                        dismissLoading()
                        it?.forEach { category ->
                            category.expandable = true
                        }
                        this@NBISelectChartFragment.adapter.m0(it)
                    },
                    fail = {
                        dismissLoading()
                        false
                    })
        )
    }
}
