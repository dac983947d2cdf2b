/*
 * Shows a board card that lists farming records as up to six rows, or an empty message when there
 * are none. loadData checks the board options through model and either fetches farming statistics,
 * rendering them in the success callback, or renders the empty state at once. dispatchToPresenter
 * renders a FarmRecord passed under this board's params key without a request, and reloads
 * otherwise. renderRecords sets the titles from option display values, rebuilds the container's
 * children and reports the record to mRequestDataListener under that same params key.
 * onBoardDetailChanged builds a ListBoardPresenter for the chart id, and onBoardListLoaded fills
 * the titles and the empty state from its ListResult.
 */
package com.alvatec.farmuser.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ObjectUtils
import com.alvatec.farmuser.NBIApplication
import com.alvatec.farmuser.board.presenter.BoardListView
import com.alvatec.farmuser.board.presenter.ListBoardPresenter
import com.alvatec.farmuser.data.FarmRecord
import com.alvatec.farmuser.data.FarmRecordInfo
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.dp2px
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.recordTime
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class NBIExcelChart : NBIChartBaseView, BoardListView {

    /**
     * These views stay null until onViewInflated runs, and the methods below that use !! on them
     * rely on that having happened.
     */
    private var chartContainer: LinearLayout? = null
    private var chartTitle: TextView? = null
    private var subTitle: TextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs,
            defStyleAttr)

    override fun getLayoutId(): Int {
        return R.layout.view_chart_excel
    }

    /**
     * loadData and onBoardDetailChanged also call this when chartContainer is still null, so it
     * has to be safe to run more than once.
     */
    override fun onViewInflated() {
        chartContainer = mRootView?.findViewById(com.yalantis.ucrop.R.id.container)
        chartTitle = mRootView?.findViewById(R.id.chartTitle)
        subTitle = mRootView?.findViewById(R.id.subTitle)
    }

    /**
     * loadFromBackend is not read here, so every call either starts an asynchronous fetch or
     * renders the empty state immediately.
     */
    override fun loadData(loadFromBackend: Boolean) {
        if (chartContainer == null) {
            onViewInflated()
        }

        // When the options are insufficient, no request is made and renderRecords(null) shows the
        // empty message, which still notifies the listener with null.
        if (model.checkOptions(mBoardDetailBean?.option)) {
            kd("参数充足")
            model.getChartFarmingStatistic(mBoardDetailBean, Observer(success = { renderRecords(it) }))
        } else {
            kd("参数不足")
            renderRecords(null)
        }
    }

    /**
     * Acts only when tag equals this board's params key. A FarmRecord payload is rendered
     * directly, and any other payload, including null, triggers loadData(true). Returns true in
     * every case, even when the tag does not match.
     */
    override fun dispatchToPresenter(tag: String, data: Any?): Boolean {
        if (tag == model.getParamsKey(mBoardDetailBean)) {
            if (data is FarmRecord) {
                renderRecords(data)
            } else {
                loadData(true)
            }
        }

        return true
    }

    /**
     * Produces the whole card from farmRecord: titles first, then either rows or the empty view,
     * and finally a listener callback that passes farmRecord, possibly null.
     */
    private fun renderRecords(farmRecord: FarmRecord?) {
        subTitle?.let {
            // When the greenhouse option has no display value, the subtitle falls back to the
            // all-greenhouses string.
            it.text = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")
                          ?: NBIApplication.context.getString(R.string.board_title_all_greenhouse)
        }

        subTitle?.background = null
        subTitle!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        val days = model.getOptionsShow(mBoardDetailBean?.option, "period")
        // A missing or empty period option gives the plain farming-record title; otherwise the
        // period text is formatted into the title.
        val time = if (days.isNullOrEmpty()) {
            context.getString(R.string.board_type_farming_record)
        } else {
            context.getString(R.string.board_chart_title_farming_with_day, days)
        }
        chartTitle!!.text = time

        val container = chartContainer!!
        // Clearing the container first stops repeated renders from stacking rows or empty views on
        // top of each other.
        container.removeAllViews()

        val list = farmRecord?.list
        if (list.isNullOrEmpty()) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_message, null)
            emptyView.findViewById<ImageView>(R.id.imageView).setImageResource(R.mipmap.icon_empty_mission_plan)
            emptyView.findViewById<TextView>(butterknife.R.id.title)
                    .text = context.getString(R.string.common_tips_empty_farming_record)
            emptyView.findViewById<View>(R.id.subTitle).visibility = View.GONE

            // The view was inflated with a null root, so it has no layout params until addView
            // gives it some; the height therefore has to be set after this call.
            chartContainer?.addView(emptyView)
            val lp = emptyView.layoutParams
            lp.height = dp2px(175)

            emptyView.setPadding(0,
                                 QMUIDisplayHelper.dp2px(context, 32),
                                 0,
                                 QMUIDisplayHelper.dp2px(context, 32))
        } else {
            // at most six records are listed
            val maxItems = if (list.size > 6) 6 else list.size
            // A list of 10 records adds rows for indices 0 to 5, and a list of 3 adds three rows.
            for (i in 0 until maxItems) {
                val observer = createRecordItem(container, list[i])
                container.addView(observer)
            }
        }
        // This runs on both branches, so the listener is also told when there is nothing to show.
        mRequestDataListener?.onDataRequested(mAdapterPosition,
                                              farmRecord,
                                              model.getParamsKey(mBoardDetailBean))
    }

    @SuppressLint("InflateParams")
    private fun createRecordItem(parent: ViewGroup, item: FarmRecordInfo): View {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.item_view_farming_excel, parent, false)
        val farmingType = layoutView.findViewById<TextView>(R.id.farmingType)
        val goodsName = layoutView.findViewById<TextView>(R.id.goodsName)
        val time = layoutView.findViewById<TextView>(butterknife.R.id.time)

        farmingType.text = item.farming_cate_name
        goodsName.text = item.goods_str
        time.text = recordTime(item.finish_time)

        farmingType.background = null
        (farmingType.layoutParams as ConstraintLayout.LayoutParams).rightMargin = 0

        goodsName.background = null
        (goodsName.layoutParams as ConstraintLayout.LayoutParams).rightMargin = 0

        time.background = null
        return layoutView
    }

    @SuppressLint("InflateParams")
    override fun onBoardListLoaded(loadFromBackend: Boolean,
                          result: ListBoardPresenter.ListResult?) {
        subTitle!!.text = if (result == null) "" else result.key
        subTitle!!.background = null
        subTitle!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        chartTitle!!.text = if (result == null) {
            context.getString(R.string.board_type_farming_record)
        } else {
            context.getString(R.string.board_chart_title_farming_with_day, result.title)
        }

        chartContainer!!.removeAllViews()

        // The empty message is shown when either check fails. The result!! is only reached once
        // ObjectUtils.isNotEmpty(result) has passed.
        if (!ObjectUtils.isNotEmpty(result) || !ObjectUtils.isNotEmpty(result!!.items)) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty_message, null)
            emptyView.findViewById<ImageView>(R.id.imageView).setImageResource(R.mipmap.icon_empty_mission_plan)
            emptyView.findViewById<TextView>(butterknife.R.id.title)
                    .text = context.getString(R.string.common_tips_empty_farming_record)
            emptyView.findViewById<View>(R.id.subTitle).visibility = View.GONE

            chartContainer!!.addView(emptyView)

            // Here the empty view wraps its content, whereas renderRecords gives it a fixed
            // height.
            emptyView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            emptyView.setPadding(0,
                                 QMUIDisplayHelper.dp2px(context, 32),
                                 0,
                                 QMUIDisplayHelper.dp2px(context, 32))
        } else {
            for (i in 0 until if (result!!.items.size > 6) 6 else result.items.size) {

            }
        }
        // The listener is called only for backend loads, and mChartDataPresenter must be non-null
        // here, which onBoardDetailChanged ensures.
        if (loadFromBackend && mRequestDataListener != null) {
            mRequestDataListener!!.onDataRequested(mAdapterPosition, mChartDataPresenter!!.data,
                                                   model.getParamsKey(mBoardDetailBean))
        }
    }

    /**
     * Each call resets the title to the board name and replaces the presenter with a new one keyed
     * by chart_id as a string. mBoardDetailBean must be non-null.
     */
    override fun onBoardDetailChanged() {
        if (chartContainer == null) {
            onViewInflated()
        }

        chartTitle!!.background = null
        chartTitle!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.chartTitle!!.text = this.mBoardDetailBean?.name
        mChartDataPresenter = ListBoardPresenter(context, "${mBoardDetailBean!!.chart_id}")
        mChartDataPresenter!!.setView(this)
    }

}
