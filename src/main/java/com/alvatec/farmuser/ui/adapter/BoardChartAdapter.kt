/*
 * Shows a list of ChartEdit entries, each drawn by an NBIChartBaseView or by a footer row with an
 * add button, and keeps per-position request results so a rebind can reuse them. A chart view
 * reports its key and data through onDataRequested, which stores them in paramCache. A later H at
 * that position dispatches the cached data only if the model's params key for the item still
 * matches; otherwise the view calls loadData. l0 clears the cache before passing a new list on,
 * and it turns an empty or null list into one placeholder entry with chart_id -1, which c0 maps to
 * the footer layout.
 */
package com.alvatec.farmuser.ui.adapter

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.alvatec.farmuser.NBIApplication
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.base.LoadMoreAdapter
import com.alvatec.farmuser.widget.chart.NBIChartBaseView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import xyz.zpayh.adapter.c

/**
 *  图表编辑，多类型的view type
 *
 */
class BoardChartAdapter : LoadMoreAdapter<ChartEdit>(),NBIChartBaseView.OnRequestDataListener {
    /**
     * 各图表视图共用的 ViewModel
     */
    lateinit var model: BoardDataViewModel
    /**
     *  position -> Pair<paramsKey, data>
     */
    private val paramCache :SparseArray<Pair<String,Any?>>  = SparseArray()
    init {
        i0(false)
    }

    override fun B(holder: c, position: Int) {
    }

    override fun D(holder: c) {
        holder.f(R.id.imageView, R.mipmap.icon_empty_board_data)
        holder.i(butterknife.R.id.title,getString(R.string.board_tips_data_empty))
    }

    override fun K(holder: c?, position: Int, extra: Int) {
        super.K(holder, position, extra)
        holder!!.e(R.id.btnAdd,true)
    }

    /**
     * Picks the layout per position: an entry with chart_id -1 gets the footer layout, any other
     * entry its own itemLayoutId(), and a null result from Y gets the number chart layout.
     */
    override fun c0(position: Int): Int {
        val bean = Y(position)
        if(bean!=null){
            return if(-1 == bean.chart_id){
                R.layout.item_view_edit_board_footer
            }else{
                bean.itemLayoutId()
            }
        }else{
            // 无数据项时使用数字图表布局
            return R.layout.item_view_chart_number
        }
    }

    /**
     * Replaces any earlier pair for this position and clears isSelected on the matching entry; for
     * a position outside mData only the cache is written, because getOrNull returns null.
     */
    override fun onDataRequested(position: Int, data: Any?, key: String) {
        paramCache.put(position,Pair(key, data))
        mData.getOrNull(position)?.apply {
            isSelected = false
        }
    }



    override fun l0(data: List<ChartEdit>?) {
        j0()
        // paramCache is keyed by position, so clearing it here keeps pairs from the old list from
        // being applied to other items that land on the same positions.
        paramCache.clear()
        if(data.isNullOrEmpty()){
            // The placeholder's chart_id of -1 is what makes c0 return the footer layout for it.
            super.l0(ArrayList<ChartEdit>().also { it.add(ChartEdit(0, -1, null, null, null))})
        }else{
            v(R.layout.item_view_edit_board_footer)
            super.l0(data)
        }
    }

    override fun H(holder: c, data: ChartEdit, position: Int) {
        holder.setIsRecyclable(false)
        holder.itemView.layoutParams.apply {
            this as RecyclerView.LayoutParams
            // The first row gets a 16dp top margin and every later row 8dp, so position 0 shows
            // 16dp and position 3 shows 8dp.
            topMargin = QMUIDisplayHelper.dp2px(NBIApplication.context, if (position == 0) 16 else 8)
            holder.itemView.layoutParams = this
        }
        // Every non-footer layout must have an NBIChartBaseView as its root, since the cast below
        // fails for any other view.
        val viewId = if(c0(position) == R.layout.item_view_edit_board_footer){
            R.id.btnAdd
        }else{
            (holder.itemView as NBIChartBaseView).apply {
                model = this@BoardChartAdapter.model
                setBoardDetailBean(data)
                bindRequestListener(position,this@BoardChartAdapter)
                //使用缓存
                paramCache.get(position)?.let{
                    // Cached data is reused only when the key computed now equals the stored key.
                    // When dispatchToPresenter returns false, the key differs, or nothing is
                    // cached, the view falls back to loadData with the item's isSelected flag.
                    if(this@BoardChartAdapter.model.getParamsKey(data) == it.first){
                        kd("命中缓存 ，使用缓存")
                        if(!dispatchToPresenter(it.first, it.second)){
                            kd("请求网络")
                            loadData(data.isSelected)
                        }
                    } else{
                        kd("请求网络")
                        loadData(data.isSelected)
                    }
                }?: kotlin.run {
                    kd("请求网络")
                    loadData(data.isSelected)
                }
            }
            R.id.itemView
        }
        holder.e(viewId,true)
    }

    /**
     * 获取缓存 的 请求参数
     */
    fun getCachedPair(position: Int): Pair<String,Any?>?{
        // Returns null when no chart view has reported data for the position since the last l0.
        return paramCache.get(position)
    }
}
