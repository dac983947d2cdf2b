/*
 * Lists the charts of one board and opens either a chart picker or a chart's detail screen.
 * initView copies BOARD_ID and BOARD_NAME from the arguments into the view model, and both onward
 * screens are given those fields. The adapter gets the same view model as its model. Opening a
 * chart also publishes an EventChart through LiveDataRegistry, built from the adapter's cached
 * pair for that position and the tapped ChartEdit. loadData refills the adapter on a swipe or on a
 * refresh() from the home board.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.EventChart
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import com.alvatec.farmuser.databinding.FragmentMissionListWithoutTopBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.BoardChartAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeBoardFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIBoardFragment : NBIBaseFragment(),BaseView,NBIHomeBoardFragment.BoardRefreshable{
    
    /**
     * Besides the rows, it holds the cached pair per position that a chart click reads.
     */
    private val adapter = BoardChartAdapter()
    private val viewModel: BoardDataViewModel by viewModel()
    var binding: FragmentMissionListWithoutTopBinding by newAutoClearedValue()
    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(requiredContext),
                R.layout.fragment_mission_list_without_top,
                null,
                false
            )
        return binding.root
    }
    override fun refresh() {
        loadData()
    }
    override fun initView() {
        // Missing arguments fall back to 0 and an empty name; the ?: also covers a null arguments
        // bundle. No arguments gives boardId 0 and boardName "".
        viewModel.boardId  = arguments?.getInt("BOARD_ID",0)?:0
        viewModel.boardName = arguments?.getString("BOARD_NAME","")?:""
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.setPadding(0, 0, 0, 0)
        binding.recyclerView.adapter  = adapter
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        adapter.model = viewModel
        // Sets the layout resource that the adapter uses as its empty view.
        adapter.setEmptyLayout(R.layout.view_empty_message)
        adapter.setOnItemClickListener { view: View, position: Int ->
            if (view.id ==  R.id.btnAdd){
                startFragmentForResult(
                    NBISelectChartFragment().apply {
                        arguments = bundleOf(
                            "BOARD_ID" to viewModel.boardId,
                            "BOARD_NAME" to viewModel.boardName
                        )
                    }
                )
                return@setOnItemClickListener
            }
            // The nullable cast means a null item makes the tap do nothing.
            val item = adapter.getItem(position) as ChartEdit?
            item?.let {
                // Only a tap on itemView opens the detail; clicks on other view ids are ignored.
                if (view.id==R.id.itemView) {
                    startFragmentForResult(
                        NBIChartDetailFragment().apply {
                            // The BOARD_CHART_ID key carries the board id, and POSITION is the
                            // adapter position of the tapped chart.
                            arguments = bundleOf("BOARD_CHART_ID" to viewModel.boardId,
                                "BOARD_NAME" to viewModel.boardName,
                                "POSITION" to position)
                        }
                    )
                    // This local shadows the outer item. It is published after the detail fragment
                    // is started. An existing LiveData gets postValue, which delivers later on the
                    // main thread, while a new one holds the value at once.
                    val item = EventChart(adapter.getCachedPair(position), it)
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventChart::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] as MutableLiveData<EventChart?>?)?.postValue(item)
                    } else {
                        MutableLiveData<EventChart>().also { liveData ->
                            liveData.value = item
                            LiveDataRegistry.INSTANCE.liveDataCache[EventChart::class.java] = liveData
                        }
                    }
                }
            }
        }
    }
    override fun onReceiveArguments(bundle: Bundle?) {
    
    }
    
    /**
     * Only forwards to the base class.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
    }
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.refreshLayout
    }
    /**
     * success replaces the adapter's chart list with the returned one, and fail dismisses loading
     * and returns false.
     */
    override fun loadData() {
        // 请求图表数据
        viewModel.getBoardChartList(
            Observer<List<ChartEdit>>(
                fail = {
                    dismissLoading()
                    false
                },
                loading = {
                    onLoadFinished()
                },
                success = {
                    dismissLoading()
                    adapter.setData(it)
                }
            )
        )
    }
}
