/*
 * Shows a dashboard bar chart for one of two board types: chart_id 5 draws alarm counts and
 * chart_id 9 draws daily water use. loadData asks the model for statistics. Its success callbacks
 * pass them to setAlarmChartStatistic or setWaterChartStatistic with update true, and those
 * methods report the result to mRequestDataListener. dispatchToPresenter feeds statistics it is
 * handed into the same setters with update false, so nothing is reported. loadData,
 * onBoardDetailChanged and configureChart each call onViewInflated when mBarChart is still null,
 * so the view fields are bound before the setters dereference them with !!.
 */
package com.alvatec.farmuser.widget.chart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.YAxis
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.mvp.view.ChartDataSource
import com.alvatec.farmuser.data.AlarmStatistic
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.WaterStatistic
import com.alvatec.farmuser.data.daysTime
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.chart.ChartUtils2
import com.alvatec.farmuser.external.chart.MPCharTestData
import com.alvatec.farmuser.external.chart.MPChartData

class NBIVerticalBarChart : NBIChartBaseView, BaseView, ChartDataSource {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * A null value here is the "not yet inflated" signal that loadData, onBoardDetailChanged and
     * configureChart check before touching any view field.
     */
    internal var mBarChart: BarChart? = null
    internal var mChartTitle: TextView? = null

    internal var mSubTitle: TextView? = null
    internal var mAverageNum: TextView? = null
    internal var mAverageUnit: TextView? = null
    internal var mChainLayout: RelativeLayout? = null
    internal var mChainValue: TextView? = null

    /**
     * Created in onViewInflated but attached to the chart only in configureChart; its label lists
     * are replaced each time a setter gets non-empty data.
     */
    internal var mChartMarkerView: ChartMarkerView? = null

    override fun getLayoutId(): Int {
        return R.layout.view_chart_vertical
    }

    /**
     * Every run builds a new marker view and reruns chart setup and reset, so a marker attached
     * earlier by configureChart is not the one updated afterwards.
     */
    override fun onViewInflated() {
        mBarChart = mRootView!!.findViewById(R.id.chart)
        mChartTitle = mRootView!!.findViewById(R.id.chartTitle)
        mSubTitle = mRootView!!.findViewById(R.id.subTitle)
        mAverageNum = mRootView!!.findViewById(R.id.averageNum)
        mAverageUnit = mRootView!!.findViewById(R.id.averageUnit)

        mChainLayout = mRootView!!.findViewById(R.id.chainLayout)
        mChainValue = mRootView!!.findViewById(R.id.chainValue)

        mChartMarkerView = ChartMarkerView(context)
        mChartMarkerView?.chartView = mBarChart

        ChartUtils2.initBarChart(mBarChart)
        ChartUtils2.resetChart(mBarChart)
    }

    /**
     * forceReload clears the chart before requesting. If the options are valid but chart_id is
     * neither 5 nor 9, no request is made and the chart is left as it was.
     */
    override fun loadData(forceReload: Boolean) {
        if (mBarChart == null) {
            onViewInflated()
        }
        if (forceReload) {
            ChartUtils2.resetChart(mBarChart)
        }

        val chart_id = mBoardDetailBean?.chart_id

        if (model.checkOptions(mBoardDetailBean?.option)) {
            kd("参数充足")
            //判断图标类型
            when (chart_id) {
                // The result arrives later through the Observer success callback. update is true
                // so the new data is passed on to mRequestDataListener.
                5 -> {
                    model.getChartAlarmStatistic(mBoardDetailBean, Observer(success = { statistic -> setAlarmChartStatistic(statistic, true) }))
                }
                //每日用水统计  数据类型
                9 -> {
                    model.getChartWaterStatistic(mBoardDetailBean, Observer(success = { statistic -> setWaterChartStatistic(statistic, true) }))
                }
            }
        } else {
            kd("参数不足")
            // 无任何数据
            ChartUtils2.showNoData(mBarChart)
        }
    }

    /**
     * The title is always set. Only ids 5 and 9 change the axis, and both pin the left y-axis
     * minimum at 0 so bars start from the baseline. The presenter gets this view as the last step.
     */
    override fun onBoardDetailChanged() {
        if (mBarChart == null) {
            onViewInflated()
        }
        mChartTitle!!.text = mBoardDetailBean?.name
        val yAxis = mBarChart!!.axisLeft
        when (mBoardDetailBean?.chart_id) {
            5 -> {
                //报警
                yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                yAxis.axisMinimum = 0f
                mBarChart!!.invalidate()
            }
            9 -> {
                //用水量
                yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                yAxis.axisMinimum = 0f
                mBarChart!!.invalidate()
            }
        }

        mChartDataPresenter?.setView(this)
    }

    /**
     * Always returns true, even when chart_id or the payload type does not match and nothing is
     * drawn.
     */
    override fun dispatchToPresenter(key: String, any: Any?): Boolean {
        when (mBoardDetailBean?.chart_id) {
            5 -> {
                //报警
                if (any is AlarmStatistic) {
                    // update is false because this data was handed in from outside, so it is not
                    // reported to the listener again.
                    setAlarmChartStatistic(any, false)
                }
            }
            9 -> {
                if (any is WaterStatistic) {
                    setWaterChartStatistic(any, false)
                }
            }
        }
        return true
    }

    /**
     * Turns on touch and markers so that tapping a bar shows the label and value strings prepared
     * by the setters.
     */
    fun configureChart() {

        if (mBarChart == null) {
            onViewInflated()
        }
        // enable touch gestures
        mBarChart!!.setTouchEnabled(true)
        mBarChart!!.setDrawMarkers(true)
        mBarChart!!.marker = mChartMarkerView
        mBarChart!!.setHighlightFullBarEnabled(true)
        mBarChart!!.invalidate()

    }

    /**
     * 设置报警统计
     */
    private fun setAlarmChartStatistic(statistic: AlarmStatistic?, update: Boolean) {
        val dataList: MutableList<MPChartData> = java.util.ArrayList()
        // When statistic is null, this becomes an empty string.
        val averageValue = statistic?.total?.toString() ?: ""
        // The sign is stripped later because the direction is shown by the icon and color instead.
        var chainValueStr: String = statistic?.rate ?: ""
        // Positive shows the up icon, negative the down icon, and zero or a missing value shows
        // "-".
        val rateType: Int = statistic?.rate_type ?: 0

        //动态调整时间格式
        // 小时
        val hours = model.getOptionsValue(mBoardDetailBean?.option, "period") == "1"

        statistic?.list?.forEach { data ->
            dataList.add(MPCharTestData(model.getTime(data.time, hours), data.count))
        }

        // X轴标签含空格时减少标签数量
        var formSize = 6
        if (ObjectUtils.isNotEmpty(dataList)) {
            val barValueFormatterList: MutableList<String> = java.util.ArrayList()
            val barLabelValueFormatterList: MutableList<String> = java.util.ArrayList()
            dataList.forEach { data ->
                if (!StringUtils.isEmpty(data.xLabel) && data.xLabel.contains(" ")) {
                    formSize = 4
                }
                barValueFormatterList.add(data.xLabel)
                // This list lines up with the x label list index by index. For example, a yValue
                // of 3.0 becomes "3.0" followed by the count unit string.
                barLabelValueFormatterList
                        .add(data.yValue.toString() + context.getString(R
                                .string.board_title_count_unit))
            }
            // With empty data the marker keeps its previous lists, so old values can still show on
            // tap.
            mChartMarkerView!!.setMarkerData(barValueFormatterList, barLabelValueFormatterList)
        }

        //总数类型
        ChartUtils2.setBarData(mBarChart, dataList, formSize, "#e51c23")

        mAverageNum!!.text = averageValue
        mAverageUnit!!.text = context.getString(R.string.board_title_count_unit)
        mSubTitle!!.background = null
        mSubTitle!!.text = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")
        mAverageNum!!.background = null
        mAverageNum!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mAverageUnit!!.background = null
        mAverageUnit!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mChainLayout!!.visibility = View.VISIBLE
        // Any exception while loading the drawable or color falls back to plain red text showing
        // the rate as received.
        try {
            if (rateType != 0) {
                val chainUp = ContextCompat.getDrawable(context, if (rateType > 0) R.mipmap.icon_chain_up else R.mipmap.icon_chain_down)
                // Bounds must be set by hand because setCompoundDrawables draws with the
                // drawable's existing bounds.
                chainUp?.setBounds(0, 0, chainUp.minimumWidth, chainUp.minimumHeight)
                mChainValue!!.setCompoundDrawables(chainUp, null, null, null)
                mChainValue!!.setTextColor(ContextCompat.getColor(context, if (rateType > 0) R.color.app_config_color_red else R.color.app_color_blue_2))
                // For example, rate "-12.5" with rate_type -1 shows the down icon and blue text
                // "12.5%".
                if (chainValueStr.contains("-")) {
                    chainValueStr = chainValueStr.replace("-", "")
                }
                mChainValue!!.text = "$chainValueStr%"

            } else {
                mChainValue!!.setTextColor(ContextCompat.getColor(context, R.color.app_config_color_red))
                mChainValue!!.setCompoundDrawables(null, null, null, null)
                mChainValue!!.text = "-"
            }
        } catch (e: Exception) {
            mChainValue!!.setCompoundDrawables(null, null, null, null)
            mChainValue!!.setTextColor(ContextCompat.getColor(context, R.color.app_config_color_red))
            mChainValue!!.text = chainValueStr
        }
        // Happens only for freshly loaded data. This hands the statistic and its params key to the
        // listener along with the adapter position.
        if (update) {
            mRequestDataListener?.onDataRequested(mAdapterPosition, statistic, model.getParamsKey(mBoardDetailBean))
        }
    }

    /**
     * 设置用水量统计
     */
    private fun setWaterChartStatistic(statistic: WaterStatistic?, update: Boolean) {
        val dataList: MutableList<MPChartData> = java.util.ArrayList()
        // A null statistic gives empty lists, so no bars are built.
        val times: List<Long> = statistic?.times ?: mutableListOf()
        val values: List<String> = statistic?.values ?: mutableListOf()

        // If the counts differ, no bars are drawn at all instead of mismatched pairs. For example,
        // 3 times and 2 values give an empty chart.
        if (times.size == values.size) {
            for ((index, time) in times.withIndex()) {
                // A value that cannot be parsed becomes a zero-height bar. For example, "4.5"
                // becomes 4.5 and "abc" becomes 0.
                val mpChartData = MPCharTestData(daysTime(time), values[index].toFloatOrNull() ?: 0F)
                dataList.add(mpChartData)
            }
        }

        if (ObjectUtils.isNotEmpty(dataList)) {
            val barValueFormatterList: MutableList<String> = java.util.ArrayList()
            val barLabelValueFormatterList: MutableList<String> = java.util.ArrayList()
            dataList.forEach { data ->

                barValueFormatterList.add(data.xLabel)
                barLabelValueFormatterList.add(data.yValue.toString() + context.getString(R.string.board_title_water_unit))
            }
            mChartMarkerView!!.setMarkerData(barValueFormatterList, barLabelValueFormatterList)
        }
        // X轴标签含空格时减少标签数量
        var formSize = 6
        // This is the same label-space rule as the alarm chart, but here it is checked in a
        // separate pass after the marker is set up.
        if (ObjectUtils.isNotEmpty(dataList)) {
            dataList.forEach { data ->
                if (!StringUtils.isEmpty(data.xLabel) && data.xLabel.contains(" ")) {
                    formSize = 4
                }
            }
        }
        //总数类型
        ChartUtils2.setBarData(mBarChart, dataList, formSize, "#52BEF2")

        // A null total shows empty text. Unlike the alarm path, this path does not touch
        // mChainLayout's visibility or mChainValue.
        mAverageNum!!.text = statistic?.total?.toString() ?: ""
        mAverageUnit!!.text = context.getString(R.string.board_title_water_unit)
        mSubTitle!!.background = null
        mAverageNum!!.background = null
        mAverageNum!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mAverageUnit!!.background = null
        mAverageUnit!!.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mSubTitle!!.text = model.getOptionsShow(mBoardDetailBean?.option, "greenhouse_id")
        if (update) {
            mRequestDataListener?.onDataRequested(mAdapterPosition, statistic, model.getParamsKey(mBoardDetailBean))
        }
    }
}
